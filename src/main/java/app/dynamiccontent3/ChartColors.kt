/*
 * Maps each chart color scheme to a fixed list of five palette colors and picks one color by
 * position. Positions wrap around, so any number of chart entries gets a color.
 */
package app.dynamiccontent3

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme

private val scheme1Colors =
    listOf(
        ColorPalette.paleBlue,
        ColorPalette.paleRed,
        ColorPalette.paleLime,
        ColorPalette.paleYellow,
        ColorPalette.paleAmber,
    )

private val scheme2Colors =
    listOf(
        ColorPalette.paleBlue,
        ColorPalette.darkGreen,
        ColorPalette.paleYellow,
        ColorPalette.paleAmber,
        ColorPalette.paleTeal,
    )

private val scheme3Colors =
    listOf(
        ColorPalette.paleAmber,
        ColorPalette.paleBlue,
        ColorPalette.paleYellow,
        ColorPalette.paleRed,
        ColorPalette.paleLime,
    )

private val scheme4Colors =
    listOf(
        ColorPalette.darkGreen,
        ColorPalette.paleYellow,
        ColorPalette.paleBlue,
        ColorPalette.paleRed,
        ColorPalette.paleLime,
    )

private val scheme5Colors =
    listOf(
        ColorPalette.paleAmber,
        ColorPalette.darkGreen,
        ColorPalette.paleBlue,
        ColorPalette.paleYellow,
        ColorPalette.paleLime,
    )

/**
 * Picks the color list for the scheme, then takes the index modulo the list size. For example,
 * SCHEME_2 with index 7 gives 7 % 5 = 2, which is paleYellow. The `when` covers every scheme, so
 * adding an enum value means adding a list here.
 */
fun ChartColorScheme.colorFor(
    index: Int,
): Color {
    val list =
        when (this) {
            ChartColorScheme.SCHEME_1 -> scheme1Colors
            ChartColorScheme.SCHEME_2 -> scheme2Colors
            ChartColorScheme.SCHEME_3 -> scheme3Colors
            ChartColorScheme.SCHEME_4 -> scheme4Colors
            ChartColorScheme.SCHEME_5 -> scheme5Colors
        }
    // A negative index gives a negative remainder, so callers are expected to pass indexes of zero
    // or more.
    return list[index % list.size]
}
