/*
 * Holds a tooltip's visual settings as Compose snapshot state, so a composable that reads a field
 * recomposes when that field is reassigned, and @Stable marks those reads as observable.
 */
package com.jalvolin.hints.compose_ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Stable
class TooltipStyle(
    color: Color,
    borderColor: Color,
    cornerRadius: Dp,
    tipWidth: Dp,
    tipHeight: Dp,
    arrowOffset: Float,
    contentPadding: PaddingValues,
    arrowSize: Size
) {
    var color by mutableStateOf(color)
    var cornerRadius by mutableStateOf(cornerRadius)
    var tipWidth by mutableStateOf(tipWidth)
    var tipHeight by mutableStateOf(tipHeight)
    var contentPadding by mutableStateOf(contentPadding)
    var borderColor by mutableStateOf(borderColor)
    var arrowOffset by mutableStateOf(arrowOffset)
    /**
     * arrowSize is a separate pixel value, so assigning tipWidth or tipHeight leaves it unchanged
     * and both are set on their own.
     */
    var arrowSize by mutableStateOf(arrowSize)
}
