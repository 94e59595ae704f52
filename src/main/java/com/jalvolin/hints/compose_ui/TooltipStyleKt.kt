/*
 * Builds a TooltipStyle once per call site. The colors default to the MaterialTheme secondary and
 * primary colors, and the tip's dp size is converted to pixels for arrowSize with the current
 * LocalDensity.
 */
package com.jalvolin.hints.compose_ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun rememberTooltipStyle(
    color: Color = MaterialTheme.colors.secondary,
    borderColor: Color = MaterialTheme.colors.primary,
    cornerRadius: Dp = 8.dp,
    tipWidth: Dp = 24.dp,
    tipHeight: Dp = 8.dp,
    arrowOffset: Float = 0.5f,
    contentPadding: PaddingValues = PaddingValues(12.dp),
): TooltipStyle {
    val density = LocalDensity.current
    // At density 2, the default 24.dp by 8.dp tip gives a 48 by 16 pixel arrowSize.
    val arrowSize = Size(
        width = with(density) { tipWidth.toPx() },
        height = with(density) { tipHeight.toPx() }
    )
    // remember has no keys, so later argument or density changes are ignored, and callers change
    // the returned object's fields instead.
    return remember {
        TooltipStyle(
            color = color,
            borderColor = borderColor,
            cornerRadius = cornerRadius,
            tipWidth = tipWidth,
            tipHeight = tipHeight,
            arrowOffset = arrowOffset,
            contentPadding = contentPadding,
            arrowSize = arrowSize,
        )
    }
}
