/*
 * Suspend job that first writes the request's data for its book through the repository's DAO and
 * then submits that book's BookFlows state, with the same fixed arguments AddBookJob uses.
 */
package app.library

import bookflows.BookFlows
import bookstore.BookRequest
import database.BookDao
import kotlinx.coroutines.CoroutineScope
import storage.BookStoreImpl

class SyncBookJob(
  val repository: BookStateManager,
  val bookRequest: BookRequest,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The casts require bookStore to be a BookStoreImpl whose dao is a BookDao; any other type
   * throws ClassCastException before anything is submitted.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // Store the request's data for the book before publishing its new state
    this.bookRequest.book.id.let {
      ((this.repository.bookStore as BookStoreImpl).dao as BookDao).update(it, this.bookRequest.data)
    }

    val m = this.repository.updates
    val j = this.bookRequest.book
    m.submit(BookFlows.create(this.repository.bookStore, j, false, true, false, false, 24))
  }
}
