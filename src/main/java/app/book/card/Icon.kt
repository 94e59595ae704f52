/*
 * Pairs iconRes with an optional background color for the icon.
 */
package app.book.card

import androidx.compose.ui.graphics.Color

data class Icon(
    val iconRes: Int,
    val iconBackgroundColor: Color?,
)
