/*
 * Stores the theme flags and the icon theme for a badge so the badge can be drawn later as a plain
 * composable lambda. On each invoke the same three values go to one of two badge composables in
 * UiHelpers, picked by the variant field.
 */
package app.book.card

import androidx.compose.runtime.Composable
import app.ui.common.UiHelpers

class MultiColorIconLambda(
    private val darkTheme: Boolean,
    private val highContrast: Boolean,
    private val multicolorIconTheme: MulticolorIconTheme,
    // Selects which badge is drawn: 0 for the ebook badge, anything else for the multicolor icon badge.
    private val variant: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (variant) {
            0 ->
                UiHelpers.EbookBadge(
                    darkTheme = darkTheme,
                    highContrast = highContrast,
                    multicolorIconTheme = multicolorIconTheme,
                )
            else ->
                UiHelpers.MulticolorIconBadge(
                    darkTheme = darkTheme,
                    highContrast = highContrast,
                    multicolorIconTheme = multicolorIconTheme,
                )
        }
    }
}
