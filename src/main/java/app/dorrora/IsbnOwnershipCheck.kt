/*
 * Decides per isbn whether to keep it. A fetch that finds the book without a matching edition, or
 * that fails as disapproved, keeps the isbn directly. Any other success or failure is passed to
 * checkSingleSale, whose answer decides.
 */
package app.dorrora

import app.fetch.FetchFailure
import app.fetch.FetchSuccess
import com.jalvolin.domain.exception.DisapprovedBookException

internal suspend fun SalesInfoChecker.isbnOwnershipCheck(isbn: String): String? {
    val isbnFoundResult = bookService.w(isbn)
    // A book without this isbn among its editions, or a disapproved book, keeps the isbn as is
    val isbnNotFoundAsEdition =
        when (isbnFoundResult) {
            is FetchSuccess -> {
                val book = isbnFoundResult.book
                // True only when no edition's isbn equals this exact string.
                book.editions.none { it.isbn == isbn }
            }

            is FetchFailure ->
                when (isbnFoundResult.error) {
                    is DisapprovedBookException -> true
                    else -> false
                }
        }
    // Other failure types reach checkSingleSale with the failed result.
    if (isbnNotFoundAsEdition) return isbn

    val showOwnedBook =
        checkSingleSale(
            result = isbnFoundResult,
            isbn = isbn,
        )

    return if (showOwnedBook) isbn else null
}
