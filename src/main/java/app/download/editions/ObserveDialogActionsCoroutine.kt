package app.download.editions

import com.jalvolin.downloadmanager.ui.downloadeditionsdialog.DownloadEditionsDialog

/**
 * Suspends while collecting the alert event flow, passing each event to a DialogActionCollector
 * bound to this dialog.
 */
private suspend fun DownloadEditionsDialog.observeDialogActionsCoroutine() {
    backendErrorAlertDialogViewModel.eventFlow.collect(DialogActionCollector(this))
}
