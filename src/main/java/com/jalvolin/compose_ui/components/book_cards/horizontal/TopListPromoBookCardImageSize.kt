/*
 * Holds a card image size both as Dp and as a plain Int.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.ui.unit.Dp

data class TopListPromoBookCardImageSize(
    val sizeDp: Dp,
    val size: Int,
)
