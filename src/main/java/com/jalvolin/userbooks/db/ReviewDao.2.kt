package com.jalvolin.userbooks.db

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.utils.LargeButtonType

/**
 * Destructive uses a fixed red in both light and dark themes, unlike the other styles, which
 * follow MaterialTheme colors.
 */
@Composable
fun LargeButtonType.backgroundColor(): Color {
    return when (this) {
        LargeButtonType.Bordered -> MaterialTheme.colors.background
        LargeButtonType.Filled -> MaterialTheme.colors.onBackground
        LargeButtonType.Signature -> MaterialTheme.colors.primary
        LargeButtonType.Destructive -> Red
    }
}

/**
 * Filled text switches with the theme: white when the palette is light, black otherwise.
 */
@Composable
fun LargeButtonType.textColor(): Color {
    return when (this) {
        LargeButtonType.Bordered -> MaterialTheme.colors.onBackground
        LargeButtonType.Filled -> {
            if (MaterialTheme.colors.isLight) {
                White
            } else {
                Black
            }
        }
        LargeButtonType.Signature -> MaterialTheme.colors.onPrimary
        LargeButtonType.Destructive -> Black
    }
}
