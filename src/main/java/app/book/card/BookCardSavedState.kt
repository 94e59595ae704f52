/*
 * Pairs a book card's saved flag with the user's book state.
 */
package app.book.card

import com.jalvolin.domainmodels.userbookstate.UserBookState

data class BookCardSavedState(
    val isSaved: Boolean,
    val userBookState: UserBookState,
)
