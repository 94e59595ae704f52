/*
 * Shows the generic load-failure string resource as a snackbar message on the given host.
 */
package app.inbox

import com.jalvolin.android.R
import android.content.Context
import androidx.compose.material3.SnackbarHostState

internal class ShowLoadErrorSnackbar(
    private val snackbar: SnackbarHostState,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val string = context.getString(R.string.something_went_wrong)
        // showSnackbar suspends until the snackbar is dismissed, so invoke returns only then.
        snackbar.showSnackbar(string)
    }
}
