/*
 * Failure state for a load by ISBN; it carries no partial book.
 */
package app.bookdetails2

data class ErrorIsbnState(
    val isbn: String,
    val throwable: Throwable,
) : BookState() {
    override fun toString(): String = "ErrorIsbn(isbn=$isbn, throwable=$throwable)"
}
