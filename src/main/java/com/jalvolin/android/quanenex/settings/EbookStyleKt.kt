@file:JvmName("EbookStyleKt")

package com.jalvolin.android.quanenex.settings

import Se.o
import ag.J_2
import ag.f_2
import ag.r_2
import app.theme.ColorPalette

/**
 * The when has no else branch, so adding a scheme fails to compile until it gets a color here.
 */
val EbookStyle.loaderColor: Long
    get() = when (colorScheme) {
        EbookColorScheme.PublisherDefault -> ColorPalette.mutedTeal
        EbookColorScheme.Dark -> ColorPalette.mutedRed
        EbookColorScheme.Sepia -> ColorPalette.mutedTeal
    }

val EbookStyle.loaderBackgroundColor: Long
    get() = when (colorScheme) {
        EbookColorScheme.PublisherDefault -> ColorPalette.mutedGray
        EbookColorScheme.Dark -> ColorPalette.mutedPurple
        EbookColorScheme.Sepia -> ColorPalette.mutedBlue
    }

/**
 * fontScaleFactor must stay within 0.5 to 2.5; EbookStyle itself does not clamp it.
 */
const val FONT_SCALE_FACTOR_MIN = .5
const val FONT_SCALE_FACTOR_MAX = 2.5

fun EbookStyle.isDarkTheme(): Boolean {
    return colorScheme == EbookColorScheme.Dark
}

val EbookStyle.blendMode: String
    get() = if (isDarkTheme()) "lighten" else "multiply"


/**
 * A new adapter is built on every call, including each toJson and fromJson.
 */
fun moshiForEbookStyle(): r_2<EbookStyle> {
    val builder = o(1)
    builder.a(f_2(6))
    return J_2(builder).a(EbookStyle::class.java)
}
