/*
 * Groups the color, text and optional icon for a card's special state, visible only within this
 * module.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.graphics.Color

internal data class BookCardSpecialStateData(
    val color: Color,
    val text: String,
    val iconRes: Int?,
)
