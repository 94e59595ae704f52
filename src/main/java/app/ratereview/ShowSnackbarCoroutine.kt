/*
 * Coroutine block that shows a short snackbar with a fixed message.
 */
package app.ratereview

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed or times out.
        snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
