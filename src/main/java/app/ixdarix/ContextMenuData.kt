/*
 * Pairs a book with a UserBookState so both travel as one value.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

internal data class ContextMenuData(
    val book: Book,
    val userBookState: UserBookState,
)
