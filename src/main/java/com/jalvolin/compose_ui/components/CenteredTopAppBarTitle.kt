/*
 * Renders the bar title centered on one line in the theme's h2 style, ending with an ellipsis when
 * it does not fit.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
private fun CenteredTopAppBarTitle(title: String) {
    Text(
        text = title,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.h2
    )
}
