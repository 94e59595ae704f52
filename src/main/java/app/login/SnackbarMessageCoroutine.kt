/*
 * Shows the auth_already_logged_in string from the captured Context through showSnackbar on the
 * captured host, suspending until that call returns.
 */
package app.login

import android.content.Context
import app.ui.feedback.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope

class SnackbarMessageCoroutine(
    val snackbarHostState: AppCoroutineScope,
    val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(context.getString(R.string.auth_already_logged_in))
    }
}
