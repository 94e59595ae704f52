package app.briratra

import app.alertdialog.AlertDialogLauncher
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.downloadmanager.retryRetryableDownloads
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment
import kotlinx.coroutines.launch

/**
 * Kind 0 asks for confirmation in a dialog; any other kind cancels the error notification and
 * retries the retryable failed downloads.
 */
class DownloadCancelAction(private val fragment: BriraTraFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                AlertDialogLauncher.show(fragment.requireActivity(), DialogType.CancelOngoingDownloads, true)
            }
            else -> {
                val downloadManager = fragment.downloadActionViewModel.downloadManager
                downloadManager.errorNotificationManager.notificationManager.cancel(3245798)
                // The retry runs in the download manager's coroutine scope, not the fragment's
                // lifecycle.
                downloadManager.launch { downloadManager.retryRetryableDownloads() }
            }
        }
    }
}
