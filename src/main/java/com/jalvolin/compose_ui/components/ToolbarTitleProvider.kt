/*
 * Shows the toolbar title through ToolbarTitleText with LocalContentAlpha set to
 * ContentAlpha.high, so the text inside this scope uses high-emphasis alpha.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun ToolbarTitleProvider(title: String) {
    CompositionLocalProvider(
        LocalContentAlpha provides ContentAlpha.high,
    ) {
        ToolbarTitleText(title)
    }
}
