package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Aliases of palette colors, copied once when this object initializes.
 */
object ContentColors {
    val onSecondaryContent: Color = ColorPalette.mutedBlue
    val secondaryContent: Color = ColorPalette.mutedPurple
    val tertiaryContent: Color = ColorPalette.mutedGray
}
