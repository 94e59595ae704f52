/*
 * Failure state for a load by book id, keeping the error and any partial book.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book

data class ErrorBookIdState(
    val bookId: Int,
    val throwable: Throwable,
    val partialBook: Book?,
) : BookState() {
    override fun toString(): String =
        "ErrorBookId(bookId=$bookId, throwable=$throwable, partialBook=$partialBook)"
}
