/*
 * Bundles the background, indication and text colors with a downloaded-icon theme for styling a
 * promo, compared by value.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.ui.graphics.Color
import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme

data class PromoColor(
    val backgroundColor: Color,
    val indicationColor: Color,
    val textColor: Color,
    val iconTheme: DownloadedIconTheme,
)
