/*
 * Chooses the two-color palette a dynamic banner is drawn with: the ordinal of the banner's color
 * scheme indexes one of two fixed lists, and the caller picks which list.
 */
package app.categories

import app.colors.Colors
import app.theme.ColorPalette

import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

/**
 * Both lists hold seven entries, and each entry pairs two colors, so index n serves the color
 * scheme whose ordinal is n.
 */
private val defaultPalettes: List<BannerPalette> = listOf(
    BannerPalette(Colors.primary, ColorPalette.black),
    BannerPalette(ColorPalette.paleLime, ColorPalette.black),
    BannerPalette(ColorPalette.paleGray, ColorPalette.black),
    BannerPalette(ColorPalette.paleOrange, ColorPalette.black),
    BannerPalette(ColorPalette.black, ColorPalette.white),
    BannerPalette(ColorPalette.paleYellow, ColorPalette.black),
    BannerPalette(Colors.primary, ColorPalette.black),
)
private val alternatePalettes: List<BannerPalette> = listOf(
    BannerPalette(
        Colors.primary,
        ColorPalette.white
    ),
    BannerPalette(ColorPalette.paleSky, ColorPalette.black),
    BannerPalette(ColorPalette.mutedPurple, ColorPalette.white),
    BannerPalette(ColorPalette.paleRose, ColorPalette.black),
    BannerPalette(ColorPalette.mutedPurple, ColorPalette.white),
    BannerPalette(ColorPalette.paleGreen, ColorPalette.black),
    BannerPalette(ColorPalette.paleGreen, ColorPalette.black),
)

internal fun DynamicBanner.paletteFor(alternateColors: Boolean): BannerPalette {
    val colorIndex = bannerColorScheme.ordinal
    // The two lists are the same size, so switching lists changes the colors but never which index
    // is chosen.
    val palettes = if (alternateColors) alternatePalettes else defaultPalettes
    val size = palettes.size
    // For example, ordinal 9 against seven palettes gives index 2, which is pale gray in the
    // default list and muted purple in the alternate one.
    return palettes[colorIndex % size] // ordinals past the list wrap around
}
