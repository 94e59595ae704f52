/*
 * Shows a centered circular progress spinner in a fixed 200 dp square box. The box is filled with
 * the theme's background color, so it covers whatever is drawn beneath that area.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ListeningCapLoadingIndicator() {
    Box(
        modifier = Modifier
            .size(200.dp)
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
