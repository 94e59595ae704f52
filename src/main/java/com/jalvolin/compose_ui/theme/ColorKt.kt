/*
 * Holds the app's fixed colour palette and the theme-dependent helpers built on it. Most helpers
 * choose between two palette entries by calling isSystemInDarkTheme, so they must run inside
 * composition. selectableButtonColor instead reads the Colors object's isLight flag and is not
 * composable. separatorColor maps a supported background to its divider colour.
 */
package com.jalvolin.compose_ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Values are packed ARGB: the top byte is alpha, so 0xFF is opaque and 0x00, as in Transparent, is
 * fully clear.
 */
val Black = Color(0xFF000000)
val BlackAlpha75 = Color(0xBF000000)
val LightGray = Color(0xFFB5B6BE)
val Purple = Color(0xFFCD96FF)
val PurpleLight = Color(0xFFD9AFFF)
val PurpleDark = Color(0xFFB35EFF)
val PurplePastel = Color(0xFFF5E6FF)
val PurplePastelDark = Color(0xFFCFBBDD)
val Green = Color(0xFF50D764)
val Yellow = Color(0xFFFFE646)
val YellowPastel = Color(0xFFFFF0DC)
val YellowPastelDark = Color(0xFFDFD1BD)
val Red = Color(0xFFFF5064)
val RedPastel = Color(0xFFFFDCEB)
val RedPastelDark = Color(0xFFDEBCCB)
val White = Color(0xFFFFFFFF)
val Grey01 = Color(0xFFF2F2F2)
val Grey02 = Color(0xFFDBDBDB)
val Grey03 = Color(0xFFCCCCCC)
val Grey04 = Color(0xFF999999)
val Grey05 = Color(0xFF666666)
val Grey06 = Color(0xFF333333)
val Grey07 = Color(0xFF222222)
val Grey08 = Color(0xFF1A1A1A)
val Grey08Alpha75 = Color(0xBF1A1A1A)
val Grey08Alpha85 = Color(0xD91A1A1A)
val Grey09 = Color(0xFFE5E5E5)
val Grey10 = Color(0xFF474747)
val Transparent = Color(0x00000000)

/**
 * The default argument reads the system setting, so this must be composable; passing isDarkTheme
 * overrides it.
 */
@Composable
fun bookDetailsBackgroundColor(isDarkTheme: Boolean = isSystemInDarkTheme()) =
    if (isDarkTheme) Black else White

@Composable
fun bookRatingStarColor(isSelected: Boolean) =
    if (isSelected) Purple else MaterialTheme.colors.onSurface

@Composable
fun detailsLoadingBarColor(): Color {
    return if (isSystemInDarkTheme()) Grey04 else Grey03
}

/**
 * Although declared on Colors, these getters ignore the receiver and follow only the system dark
 * setting.
 */
val Colors.actionButton: Color
    @Composable
    get() = if (isSystemInDarkTheme()) White else Black

val Colors.bookCardBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey07 else White

val Colors.bookCardImageBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey06 else Grey02

val Colors.borderColor: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey06 else Grey03

val Colors.buttonDisabledBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey05 else Grey04

val Colors.buttonDisabledText: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey06 else Grey05

/**
 * This is not a Colors extension. Unchecked boxes use Purple in dark theme, and the checkmark is
 * black in both themes.
 */
val checkboxColors: CheckboxColors
    @Composable
    get() {
        val uncheckedColor = if (isSystemInDarkTheme()) Purple else Grey04
        return CheckboxDefaults.colors(
            checkedColor = Purple,
            uncheckedColor = uncheckedColor,
            checkmarkColor = Color.Black
        )
    }

val Colors.reviewsDetailBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey06 else Grey01

/**
 * Follows the receiver's isLight flag rather than the system setting, so it can be read outside
 * composition.
 */
val Colors.selectableButtonColor: Color
    get() = if (isLight) White else Grey06

@Composable
fun headerBackgroundColor(): Color = if (isSystemInDarkTheme()) Grey06 else Grey08

/**
 * Matches by exact colour equality, so any unlisted background throws. For example, White gives
 * Grey01, while Grey08 throws.
 */
fun separatorColor(backgroundColor: Color) = when (backgroundColor) {
    Grey01 -> Grey09
    White -> Grey01
    Black -> Grey06
    Grey06 -> Grey10
    else -> throw IllegalArgumentException("Supplied background color: $backgroundColor is not supported!")
}
