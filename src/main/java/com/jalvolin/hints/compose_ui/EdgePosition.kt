/*
 * Observable edge position: percent defaults to 0.5 and offset starts at 0.dp, and reassigning
 * either recomposes its readers.
 */
package com.jalvolin.hints.compose_ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

@Stable
internal class EdgePosition(
    percent: Float = .5f
) {
    var percent by mutableStateOf(percent)
    var offset by mutableStateOf(0.dp)
}
