/*
 * Routes events from the dialog's alert view model. A confirmed remove-download prompt is handed
 * to the download view model with the values the prompt carries, tracked, and then closes the
 * dialog. Every other dialog type is reported back to the alert view model as ignored.
 */
package app.download.editions

import app.alertdialog.AlertDialogEvent
import app.alertdialog.DialogAction
import app.playback.bookflow.TrackingEvents
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.downloadmanager.ui.downloadeditionsdialog.DownloadEditionsDialog
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DialogActionCollector(private val dialog: DownloadEditionsDialog) :
    FlowCollector<AlertDialogEvent> {

    override suspend fun emit(value: AlertDialogEvent) {
        val dialogType = value.dialogType
        val action = value.action
        Timber.d(
            "DownloadEditionsDialog collect type ${dialogType.toString()} action: $action"
        )

        // Only the primary button of a ConfirmRemoveDownload prompt acts; other buttons on that
        // prompt fall through and do nothing, not even the ignored notification.
        when (dialogType) {
            is DialogType.ConfirmRemoveDownload -> {
                if (action == DialogAction.PRIMARY_BUTTON) {
                    val activity = dialog.requireActivity()
                    dialog.viewModel.onDownloadButtonClicked(
                        activity,
                        dialog.backendErrorAlertDialogViewModel,
                        dialogType.book,
                        dialogType.audioIsbn,
                        dialogType.ebookIsbn,
                        dialogType.downloadState,
                    )
                    val map = LinkedHashMap<String, Any>()
                    // The same empty map object is passed in both map positions of buildEvent.
                    dialog.tracker.track(
                        TrackingEvents.buildEvent(1, map, "schema_version", "remove_downloaded_book", map)
                    )
                    // Dismissal comes after the view model call, so an exception from that call
                    // leaves the dialog open.
                    dialog.dismiss()
                }
            }

            else -> {
                dialog.backendErrorAlertDialogViewModel.notifyEventIgnored(value)
            }
        }
    }
}
