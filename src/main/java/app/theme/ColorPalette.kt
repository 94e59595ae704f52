/*
 * Holds the app's fixed colors as ARGB longs and builds the two app color schemes from them, which
 * ThemeDefaults turns into Material schemes.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * Compose reads each long as ARGB with alpha in the top byte. Entries whose top byte is below
     * FF, such as scrim at 80, are translucent, and transparent is fully clear.
     */
    val black: Color = Color(0xFF000000L)
    val scrim: Color = Color(0x80000000L)
    val dimOverlay: Color = Color(0xBF000000L)
    val lightGray: Color = Color(0xFFB5B6BEL)
    val paleBlue: Color = Color(0xFFCD96FFL)
    val paleCyan: Color = Color(0xFFD9AFFFL)
    val paleIndigo: Color = Color(0xFFB35EFFL)
    val paleYellow: Color = Color(0xFFF5E6FFL)
    val paleGreen: Color = Color(0xFFCFBBDDL)
    val darkGreen: Color = Color(0xFF50D764L)
    val paleOrange: Color = Color(0xFFDCFADCL)
    val paleRose: Color = Color(0xFFBBDCBBL)
    val paleAmber: Color = Color(0xFFFFE646L)
    val paleTeal: Color = Color(0xFFFFF0DCL)
    val paleViolet: Color = Color(0xFFDFD1BDL)
    val paleRed: Color = Color(0xFFFF5064L)
    val paleLime: Color = Color(0xFFFFDCEBL)
    val paleSky: Color = Color(0xFFDEBCCBL)
    val white: Color = Color(0xFFFFFFFFL)
    val paleGray: Color = Color(0xFFF9F9F9L)
    val mutedGray: Color = Color(0xFFF2F2F2L)
    val mutedBlue: Color = Color(0xFFDBDBDBL)
    val mutedTeal: Color = Color(0xFFCCCCCCL)
    val mutedRed: Color = Color(0xFF999999L)
    val mutedGreen: Color = Color(0xFF666666L)
    val mutedPurple: Color = Color(0xFF333333L)
    val mutedBrown: Color = Color(0xFF222222L)
    val mutedSlate: Color = Color(0xFF1A1A1AL)
    val deepBlue: Color = Color(0xBF1A1A1AL)
    val deepTeal: Color = Color(0xD91A1A1AL)
    val deepIndigo: Color = Color(0xD9000000L)
    val deepGray: Color = Color(0xFF474747L)
    val transparent: Color = Color(0x00000000L)
    /**
     * Object properties initialize top to bottom, so both schemes must stay below every color they
     * pass. They must also stay below paleBlue and black, which ColorScheme reads from this object
     * while it is still initializing. Dark: background and background2 black, surface mutedSlate,
     * text colors white, border mutedRed.
     */
    @JvmField val darkColorScheme: ColorScheme = ColorScheme(black, white, black, mutedSlate, white, mutedRed, false)
    /**
     * Light: background mutedGray, background2 and surface white, text colors black, border
     * mutedTeal.
     */
    @JvmField val lightColorScheme: ColorScheme = ColorScheme(mutedGray, black, white, white, black, mutedTeal, true)
}
