/*
 * Renders a snackbar's message as full-width white text on a black band in the theme's bodyText
 * style. It is typed as @Composable (SnackbarData) -> Unit so it can serve as a snackbar host's
 * content.
 */
package app.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * Background comes before padding in the chain, so the black band also covers the 16dp padding.
 */
val InboxTitleComposable: @Composable (SnackbarData) -> Unit = {
    Text(
        text = it.visuals.message,
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.Black, RectangleShape)
                .padding(16.dp),
        color = Color.White,
        style = AppTheme.typography.bodyText,
    )
}
