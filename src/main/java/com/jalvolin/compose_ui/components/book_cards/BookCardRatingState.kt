/*
 * Holds a card's rating text and whether the user rated it; as a plain class, its instances
 * compare by identity.
 */
package com.jalvolin.compose_ui.components.book_cards

class BookCardRatingState(
    val hasUserRating: Boolean,
    val ratingText: String,
)
