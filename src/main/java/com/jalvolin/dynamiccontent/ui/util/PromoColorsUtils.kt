/*
 * Chooses the PromoColor for a promo from its position, its render color and the dark mode flag,
 * reading the palettes declared in PromoColorsUtilsKt.
 */
package com.jalvolin.dynamiccontent.ui.util

import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.Grey08
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.compose.PromoColor

internal object PromoColorsUtils {
    // A dark section uses fixed grey colors; any other cycles through the palette by index.
    fun getPromoColors(index: Int, style: DynamicContentItem.RenderColor, isDarkMode: Boolean) =
        when(style){
            DynamicContentItem.RenderColor.Dark -> {
                // Both Dark variants share Purple indication, White text and the LIGHT icon theme;
                // only the grey background differs between modes.
                if (isDarkMode) PromoColor(
                    backgroundColor = Grey07,
                    indicationColor = Purple,
                    textColor = White,
                    iconTheme = DownloadedIconTheme.LIGHT
                ) else PromoColor(
                    backgroundColor = Grey08,
                    indicationColor = Purple,
                    textColor = White,
                    iconTheme = DownloadedIconTheme.LIGHT
                )
            }

            else -> {
                // The modulo wraps the index, so with five entries index 7 gives 2. A negative
                // index leaves a remainder of zero or below, for example -3 % 5 = -3, which
                // Math.max lifts to 0, so every negative index gets the first entry.
                if (isDarkMode) PromoColorsDark[Math.max(index % PromoColorsDark.size, 0)]
                else PromoColorsLight[Math.max(index % PromoColorsLight.size, 0)]

            }
        }
}
