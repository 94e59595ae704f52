/*
 * Builds a light and a dark Material color palette and wraps composable content in a MaterialTheme
 * that uses one of them, chosen by a flag that defaults to the system dark-mode setting. Both
 * wrappers first provide the palette's onSurface as LocalContentColor, then pass the same
 * JalvoLinTypography and Shapes, so only the colors differ between modes.
 */
package com.jalvolin.compose_ui.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

private val LightColorPalette = lightColors(
    primary = Purple,
    primaryVariant = Grey01,
    secondary = Purple,
    secondaryVariant = PurpleLight,
    background = Grey01,
    surface = White,
    error = Red,
    onPrimary = Black,
    onSecondary = Black,
    onBackground = Black,
    onSurface = Black,
    onError = Black
)

/**
 * Built with the Colors constructor rather than lightColors, so every slot, including isLight =
 * false, is set here explicitly.
 */
@SuppressLint("ConflictingOnColor")
private val DarkColorPalette = Colors(
    primary = Purple,
    primaryVariant = Grey08,
    secondary = Purple,
    secondaryVariant = PurpleLight,
    background = Black,
    surface = Grey08,
    error = Red,
    onPrimary = Black,
    onSecondary = Black,
    onBackground = White,
    onSurface = White,
    onError = Black,
    isLight = false
)

@Composable
fun AndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // A caller can force either mode by passing darkTheme; the content lambda is handed unchanged
    // to whichever wrapper is chosen.
    if (darkTheme) DarkAndroidTheme { content() } else LightAndroidTheme { content() }
}

@Composable
fun DarkAndroidTheme(content: @Composable () -> Unit) {
    // Gives content a default text and icon color of White even where no Surface sets one.
    CompositionLocalProvider(LocalContentColor provides DarkColorPalette.onSurface) {
        MaterialTheme(
            colors = DarkColorPalette,
            typography = JalvoLinTypography,
            shapes = Shapes,
            content = content
        )
    }
}

@Composable
fun LightAndroidTheme(content: @Composable () -> Unit) {
    // Same as the dark wrapper, but the default content color here is Black.
    CompositionLocalProvider(LocalContentColor provides LightColorPalette.onSurface) {
        MaterialTheme(
            colors = LightColorPalette,
            typography = JalvoLinTypography,
            shapes = Shapes,
            content = content
        )
    }
}
