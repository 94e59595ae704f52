/*
 * Single-line title text that fills the available width and centers within it; with no overflow
 * argument, text longer than one line is clipped rather than ellipsized.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun ToolbarTitleText(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
