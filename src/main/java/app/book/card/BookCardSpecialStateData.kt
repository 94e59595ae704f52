/*
 * Bundles a color, a text and an optional icon for a card's special state.
 */
package app.book.card

import androidx.compose.ui.graphics.Color

data class BookCardSpecialStateData(
    val color: Color,
    val text: String,
    val icon: Icon?,
)
