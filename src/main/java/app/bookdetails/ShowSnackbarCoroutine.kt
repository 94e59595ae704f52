package app.bookdetails

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/** Replaces the current snackbar with the message of the given string resource, if there is one. */
class ShowSnackbarCoroutine(
    val tabId: Int?,
    val hostState: SnackbarHostState,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null tabId leaves the snackbar state untouched.
        if (tabId != null) {
            // The current snackbar is dismissed first so the new message shows at once instead of
            // waiting in the queue.
            hostState.currentSnackbarData?.dismiss()
            // getString throws if tabId is not a string resource.
            val message = context.getString(tabId)
            hostState.showSnackbar(message)
        }
    }
}
