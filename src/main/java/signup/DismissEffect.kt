package signup

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * Dismisses the snackbar that is currently shown and then shows [message]
 * for a short time.
 */
internal suspend fun SnackbarHostState.DismissEffect(message: String) {
    // Dismiss any displayed SnackBars.
    currentSnackbarData?.dismiss()
    // showSnackbar suspends until the Short timeout ends or the snackbar is dismissed.
    showSnackbar(message, duration = SnackbarDuration.Short)
}
