package app.download.editions

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.downloadmanager.ui.downloadeditionsdialog.DownloadEditionsDialog

/**
 * Passes the click to the view model with this dialog's alert view model, then dismisses.
 * Dismissal runs only if the call returns, so a missing-ISBN exception leaves the dialog open.
 */
private suspend fun DownloadEditionsDialog.startEditionDownloadCoroutine(
    book: Book,
    audiobookIsbn: String?,
    ebookIsbn: String?,
    downloadState: DownloadState,
) {
    val activity = requireActivity()
    viewModel.onDownloadButtonClicked(activity, backendErrorAlertDialogViewModel, book, audiobookIsbn, ebookIsbn, downloadState)
    dismiss()
}
