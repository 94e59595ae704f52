package login

import android.content.Context
import androidx.compose.material3.SnackbarHostState

class SendLoginEmailCoroutine(
    val snackbarHostState: SnackbarHostState,
    val context: Context
) {
    suspend fun invokeSuspend() {
        val message = context.getString(2131952077)
        // Suspends until the snackbar is dismissed or its action is taken.
        snackbarHostState.showSnackbar(message)
    }
}
