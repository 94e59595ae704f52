/*
 * Suspend job that submits a BookFlows state for the book to the repository's updates, built with
 * the fixed flags false, true, false, false and 24.
 */
package app.library

import bookflows.BookFlows
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.CoroutineScope

class AddBookJob(
  val repository: BookStateManager,
  val book: Book,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    this.repository.updates.submit(BookFlows.create(this.repository.bookStore, this.book, false, true, false, false, 24))
  }
}
