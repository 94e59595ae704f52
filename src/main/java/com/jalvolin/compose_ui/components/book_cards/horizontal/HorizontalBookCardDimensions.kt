/*
 * Holds the fixed horizontal card sizes and picks the promo image size from the screen's smallest
 * width.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

val HorizontalBookCardWidth = 160.dp
val HorizontalBookCardHeight = 255.dp
val HorizontalBookCardImageBackgroundHeight = 170.dp

@Composable
fun topListPromoBookCardImageSize(): TopListPromoBookCardImageSize {
    // A smallest width of 600 dp or more gives 180, so 599 gives 165.
    val size = if (LocalConfiguration.current.smallestScreenWidthDp >= 600) 180 else 165
    return TopListPromoBookCardImageSize(sizeDp = size.dp, size = size)
}
