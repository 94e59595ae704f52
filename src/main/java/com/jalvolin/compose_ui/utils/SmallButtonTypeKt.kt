/*
 * Maps each small button style to its text and background colors, reading most of them from the
 * current MaterialTheme, so these functions must be called from composition.
 */
@file:JvmName("SmallButtonTypeKt")

package com.jalvolin.compose_ui.utils

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.buttonDisabledText

/**
 * Filled switches between White and Black with the theme's isLight, to contrast against its
 * onBackground fill.
 */
@Composable
internal fun SmallButtonType.textColor(): Color = when (this) {
    is SmallButtonType.Bordered -> MaterialTheme.colors.onBackground
    is SmallButtonType.Filled -> if (MaterialTheme.colors.isLight) White else Black
    is SmallButtonType.Signature -> MaterialTheme.colors.onPrimary
    is SmallButtonType.Destructive -> Black
}

@Composable
internal fun SmallButtonType.backgroundColor(): Color = when (this) {
    is SmallButtonType.Bordered -> Transparent
    is SmallButtonType.Filled -> MaterialTheme.colors.onBackground
    is SmallButtonType.Signature -> MaterialTheme.colors.primary
    is SmallButtonType.Destructive -> Red
}

/**
 * Every style gets the same disabled text color, and the receiver is not used.
 */
@Composable
internal fun SmallButtonType.disabledTextColor(): Color = MaterialTheme.colors.buttonDisabledText
