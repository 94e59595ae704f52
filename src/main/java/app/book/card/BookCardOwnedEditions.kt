/*
 * Wraps a book's owned editions so a book card can show them.
 */
package app.book.card

import com.jalvolin.domainmodels.userbookstate.OwnedEditions

data class BookCardOwnedEditions(
    val editions: OwnedEditions,
)
