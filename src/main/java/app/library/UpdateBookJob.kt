/*
 * Suspend job that submits a BookFlows state for the book, passing the caller's sync, force and
 * notify flags where AddBookJob passes fixed values, and 4 as the last argument.
 */
package app.library

import bookflows.BookFlows
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.CoroutineScope

class UpdateBookJob(
  val repository: BookStateManager,
  val book: Book,
  val sync: Boolean,
  val force: Boolean,
  val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val m = this.repository.updates
    val j = this.book
    m.submit(BookFlows.create(this.repository.bookStore, j, this.sync, false, this.force, this.notify, 4))
  }
}
