/*
 * Provides one composable lambda that draws a SnackbarData's message as Text, using a fixed color,
 * the app theme's body text style and a full-width padded modifier.
 */
package app.screens

import androidx.compose.material3.SnackbarData
import androidx.compose.foundation.layout.d_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import i0.i_2
import o0.E_2
import o0.r_2

object TitleTextComposable {
    // Full-width padded text showing the snackbar's message.
    val snackbarText: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Text(
            text = snackbarData.visuals.message,
            modifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.b(d_2.d(i_2.b, 1.0f), r_2.g, E_2.a), 16),
            color = r_2.b,
            style = AppTheme.bodyTextStyle
        )
    }
}
