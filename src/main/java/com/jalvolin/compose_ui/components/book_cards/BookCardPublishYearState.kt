/*
 * Carries a book card's publish year, kept as a string.
 */
package com.jalvolin.compose_ui.components.book_cards

data class BookCardPublishYearState(
    val publishYear: String,
)
