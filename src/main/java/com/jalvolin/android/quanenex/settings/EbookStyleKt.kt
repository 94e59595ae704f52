/*
 * Extension helpers that pick loader colors and a blend mode from a style's color scheme, plus the
 * font scale bounds and the Moshi adapter used for style JSON.
 */
@file:JvmName("EbookStyleKt")

package com.jalvolin.android.quanenex.settings

import app.theme.ColorPalette
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Dark gets the red loader; the other two schemes share teal.
 */
val EbookStyle.loaderColor: Long
    get() = when (colorScheme) {
        EbookColorScheme.PublisherDefault -> ColorPalette.mutedTeal.value.toLong()
        EbookColorScheme.Dark -> ColorPalette.mutedRed.value.toLong()
        EbookColorScheme.Sepia -> ColorPalette.mutedTeal.value.toLong()
    }

val EbookStyle.loaderBackgroundColor: Long
    get() = when (colorScheme) {
        EbookColorScheme.PublisherDefault -> ColorPalette.mutedGray.value.toLong()
        EbookColorScheme.Dark -> ColorPalette.mutedPurple.value.toLong()
        EbookColorScheme.Sepia -> ColorPalette.mutedBlue.value.toLong()
    }

/**
 * Bounds for fontScaleFactor; nothing in EbookStyle itself enforces them.
 */
const val FONT_SCALE_FACTOR_MIN = .5
const val FONT_SCALE_FACTOR_MAX = 2.5

fun EbookStyle.isDarkTheme(): Boolean {
    return colorScheme == EbookColorScheme.Dark
}

/**
 * Dark pages use "lighten" and all others use "multiply".
 */
val EbookStyle.blendMode: String
    get() = if (isDarkTheme()) "lighten" else "multiply"


/**
 * Builds a new reflection-based Moshi adapter on every call, so missing JSON fields take the
 * constructor defaults.
 */
fun moshiForEbookStyle(): JsonAdapter<EbookStyle> {
    val builder = Moshi.Builder()
    builder.add(KotlinJsonAdapterFactory())
    return builder.build().adapter(EbookStyle::class.java)
}
