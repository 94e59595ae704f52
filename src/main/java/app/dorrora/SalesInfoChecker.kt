/*
 * Finds the edition matching an isbn in a fetched book. It answers true only when that edition has
 * single-sale info and the isbn is not yet stored in the user's books.
 */
package app.dorrora

import android.support.v4.media.session.x_2
import app.userbooks.UserBooks
import com.jalvolin.domain.FetchResult

class SalesInfoChecker(
    val bookService: x_2,
    private val userBooks: UserBooks,
) : DownloadRepository {
    suspend fun checkSingleSale(
        result: FetchResult,
        isbn: String,
    ): Boolean {
        val book = result.successValue()

        val singleSalesInfo =
            book?.editions?.firstOrNull { it.isbn == isbn }?.singleSalesInfo ?: return false
        val showOwnedBook =
            if (userBooks.existsInDatabase(isbn)) {
                false
            } else {
                true
            }

        return showOwnedBook
    }
}
