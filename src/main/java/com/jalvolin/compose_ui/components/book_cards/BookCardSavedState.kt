/*
 * Pairs a card's saved flag with the user's state for that book.
 */
package com.jalvolin.compose_ui.components.book_cards

import com.jalvolin.domainmodels.userbookstate.UserBookState

data class BookCardSavedState(
    val isSaved: Boolean,
    val userBookState: UserBookState,
)
