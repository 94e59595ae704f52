package signup

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/**
 * Dismisses the snackbar that is currently shown, sets [isShowSheet] and
 * shows [message] until the snackbar is dismissed.
 */
internal suspend fun SnackbarHostState.ShowSheetEffect(
    isShowSheet: MutableState<Boolean>,
    message: String,
) {
    currentSnackbarData?.dismiss()
    // Set before showSnackbar, which suspends until dismissal, so the flag is true while the
    // message shows.
    isShowSheet.value = true
    // Indefinite keeps the snackbar until it is dismissed, for example by the reset callback.
    showSnackbar(message, duration = SnackbarDuration.Indefinite)
}
