/*
 * Shows the no-connection error string as a snackbar; the call suspends until the snackbar is
 * dismissed or times out.
 */
package login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.jalvolin.android.R

class SendLoginEmailCoroutine(
    val snackbarHostState: SnackbarHostState,
    val context: Context
) {
    suspend fun invokeSuspend() {
        val message = context.getString(R.string.error_no_connection)
        snackbarHostState.showSnackbar(message)
    }
}
