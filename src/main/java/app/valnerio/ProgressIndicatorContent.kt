/*
 * Shows a progress spinner centered in a fixed 200 dp square filled with the theme's surface
 * color.
 */
package app.valnerio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressIndicatorContent() {
    Box(
        modifier = Modifier
            .size(200.dp)
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely rather than showing a
        // fraction.
        CircularProgressIndicator()
    }
}
