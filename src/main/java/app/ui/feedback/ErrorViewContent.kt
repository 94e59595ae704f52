/*
 * Shows one retry text button on the themed surface, labelled with the shared retry string. A
 * click calls the caller's onRetry directly, and no other state or input is handled.
 */
package app.ui.feedback

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.ThemedSurface
import com.jalvolin.common.R

/**
 * The retry action of [com.jalvolin.common.view.ErrorView], on the themed surface.
 */
@Composable
fun ErrorViewComposable(onRetry: () -> Unit) {
    ThemedSurface {
        TextButton(onClick = onRetry) {
            Text(stringResource(R.string.general_retry), style = AppTheme.typography.labelLarge)
        }
    }
}
