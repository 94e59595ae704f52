/*
 * Pairs a book with its user book state as one value.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

data class BookHeaderData(
    val book: Book,
    val userBookState: UserBookState,
)
