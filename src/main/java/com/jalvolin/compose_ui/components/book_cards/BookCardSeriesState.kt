/*
 * Holds the book's part number in its series for a card.
 */
package com.jalvolin.compose_ui.components.book_cards

data class BookCardSeriesState(
    val seriesPartNumber: Int,
)
