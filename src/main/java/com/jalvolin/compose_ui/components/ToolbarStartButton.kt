/*
 * Start-side icon button that wraps onClick in a remembered ToolbarStartClick, rebuilt only when
 * onClick changes, and draws the given drawable through ToolbarStartIcon.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun ToolbarStartButton(
    onClick: () -> Unit,
    @DrawableRes startIconRes: Int
) {
    IconButton(
        onClick = remember(onClick) { ToolbarStartClick(onClick) }
    ) {
        ToolbarStartIcon(startIconRes)
    }
}
