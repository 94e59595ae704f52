/*
 * Shows the third-party sign-in cancelled message in the given snackbar host, suspending until
 * that snackbar is dismissed.
 */
package app.login2

import com.jalvolin.android.R
import android.content.Context
import androidx.compose.material3.SnackbarHostState

class ShowThirdSnackbar(
    private val onResult: SnackbarHostState,
    private val context: Context
) {
    suspend operator fun invoke() {
        val message = context.getString(R.string.third_party_sign_in_cancelled)
        onResult.showSnackbar(message)
    }
}
