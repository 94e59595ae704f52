package app.reviews.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState

private suspend fun ShowMessageEffect(
    messageResId: Int?,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    // Dismiss the snackbar currently shown before showing the new message
    messageResId?.let {
        snackbarHostState.currentSnackbarData?.dismiss()
        // Suspends until dismissed or timed out; a null resource id shows nothing.
        snackbarHostState.showSnackbar(message = context.getString(messageResId))
    }
}
