/*
 * Shows the mark-as-read failure string resource as a snackbar message on the given host.
 */
package app.inbox

import com.jalvolin.android.R
import android.content.Context
import androidx.compose.material3.SnackbarHostState

internal class ShowMarkErrorSnackbar(
    private val snackbar: SnackbarHostState,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val string = context.getString(R.string.inbox_mark_as_read_failure)
        // showSnackbar suspends until the message leaves the screen, so the caller waits that
        // long.
        snackbar.showSnackbar(string)
    }
}
