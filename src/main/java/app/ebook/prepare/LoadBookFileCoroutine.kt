/*
 * Passes bookId and fileName to updateEbookPosition. The cast throws ClassCastException if the
 * repository is any other type.
 */
package app.ebook.prepare

import userbooks.UserBooksRepository

suspend fun loadBookFileCoroutine(
    repository: QuaneNexViewModel,
    bookId: Int,
    fileName: String,
) {
    (repository.userBooksRepository as UserBooksRepository).updateEbookPosition(bookId, fileName)
}
