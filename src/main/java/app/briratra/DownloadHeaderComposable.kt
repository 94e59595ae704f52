/*
 * Draws the download header's single text button from the fragment's download view model. The
 * header wraps it in a light ThemedSurface and passes two DownloadCancelAction callbacks, and
 * DownloadActionButton picks the button from the observed action state.
 */
package app.briratra

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import app.theme.ThemedSurface
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.ui.briratra.ActionState
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment
import com.jalvolin.downloadmanager.ui.briratra.BriraTraViewModel

/**
 * The download header's button in the light theme.
 */
@Composable
fun DownloadHeaderComposable(fragment: BriraTraFragment) {
    ThemedSurface(false) {
        // Both callbacks are DownloadCancelAction on the same fragment; the only difference
        // between the cancel and the retry callback is the second argument, 0 or 1.
        DownloadActionButton(fragment.downloadActionViewModel, DownloadCancelAction(fragment, 0), DownloadCancelAction(fragment, 1))
    }
}

/**
 * Cancel while files download; try again, while online, when failed downloads can be retried.
 */
@Composable
fun DownloadActionButton(viewModel: BriraTraViewModel, onCancel: () -> Unit, onRetry: () -> Unit) {
    // Until the LiveData holds a value, observeAsState gives null, which lands in the else branch,
    // so no button is drawn; each new state recomposes this choice.
    when (val state = viewModel.actionState.observeAsState().value) {
        is ActionState.Count -> TextButton(onClick = onCancel) { Text(stringResource(R.string.general_cancel)) }
        is ActionState.Retry -> TextButton(onClick = onRetry, enabled = state.isOnline) { Text(stringResource(R.string.general_try_again)) }
        else -> Unit
    }
}
