/*
 * Shows a Compose dialog with a book's downloadable editions and acts on taps on them. Content
 * reads the book id and up to two ISBNs from the arguments, combines the books, their download
 * states and two book flows into one state, and hands it to DownloadEditionsComponents with three
 * click handlers bound to this dialog. onEditionClicked chooses by download state: start a
 * download (or show a no-connection dialog when offline), ask to confirm removal, or cancel a
 * running download. onViewCreated starts a lifecycle-bound coroutine that observes dialog actions
 * and hides the status bar when the arguments ask for fullscreen.
 */
package com.jalvolin.downloadmanager.ui.downloadeditionsdialog

import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.BookListCallbacks
import app.analytics.DownloadItemState
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import callbacks.FlowTransform
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import dagger.hilt.android.AndroidEntryPoint
import dh.j_2
import dh.l0_2
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.JalvoLinAlertDialogViewModel
import editions.BookInfoFlowBlock
import editions.BookStatusFlowBlock
import app.download.editions.DownloadEditionsComponents
import app.download.editions.DownloadEditionsViewModel
import app.download.editions.EditionButtonClickHandler
import editions.EditionsStateTransform
import app.download.editions.ObserveDialogActionsCoroutine
import app.download.editions.StartEditionDownloadCoroutine
import flows.FlowOperator
import javax.inject.Inject
import launchers.launchInLifecycle

@AndroidEntryPoint
class DownloadEditionsDialog : Hilt_DownloadEditionsDialog() {

    /**
     * viewModel is scoped to this dialog, while sharedViewModel is scoped to the hosting activity,
     * so it outlives the dialog; it is passed on when a download is cancelled.
     */
    val viewModel: DownloadEditionsViewModel by viewModels()
    val sharedViewModel: JalvoLinAlertDialogViewModel by activityViewModels()
    @Inject lateinit var tracker: BookListCallbacks

    @Composable
    override fun Content() {
        val bookId = requireArguments().getInt("arg_book_id")
        // An id of -1 makes require throw IllegalArgumentException before any flow is built.
        require(bookId != -1) { "Did not get a valid book id" }

        val downloadedAudioItemIsbn = requireArguments().getString("arg_audio_isbn")
        val downloadedEbookItemIsbn = requireArguments().getString("arg_ebook_isbn")
        // listOfNotNull drops missing ISBNs, so the list holds zero, one or two entries; with only
        // an audio ISBN "A" it is [A]. The books and download-state observers both receive this
        // same list.
        val isbns = listOfNotNull(downloadedAudioItemIsbn, downloadedEbookItemIsbn)

        // The four flows are merged into one editions state. collectAsState(null) means the first
        // composition sees null until that merged flow emits.
        val editionsState = l0_2.n(
            FlowOperator(
                14,
                arrayOf(
                    viewModel.booksRepository.observeBooks(isbns),
                    FlowOperator(
                        5,
                        l0_2.m(FlowTransform(2), viewModel.downloadsRepository.observeDownloadStates(isbns)),
                        isbns
                    ),
                    j_2(BookInfoFlowBlock(bookId, null, viewModel), 2),
                    j_2(BookStatusFlowBlock(bookId, null, viewModel), 2),
                ),
                EditionsStateTransform(downloadedAudioItemIsbn, downloadedEbookItemIsbn, null),
            )
        ).collectAsState(null)

        // Each handler holds this dialog and a distinct integer, 0, 1 or 2, one per button handed
        // to the components.
        DownloadEditionsComponents(
            editionsState,
            EditionButtonClickHandler(this, 0),
            EditionButtonClickHandler(this, 1),
            EditionButtonClickHandler(this, 2),
        )
    }

    fun onEditionClicked(
        book: Book,
        audioIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState,
        itemState: DownloadItemState,
    ) {
        // NotDownloaded and Downloaded are matched by equality, while Downloading is matched by
        // type with is.
        when (downloadState) {
            DownloadState.NotDownloaded -> {
                // LinkedHashMap keeps the properties in insertion order.
                val properties = LinkedHashMap<String, Any?>()
                properties["book_id"] = book.id
                properties["book_format"] = itemState.format
                properties["schema_version"] = 1
                // The event is tracked before the connectivity check, so a tap while offline is
                // still recorded.
                tracker.track(JalvoLinAnalyticsEvent("download_book", properties))
                // The online flag is read once, at tap time.
                if (viewModel.connectivity.isOnline.value) {
                    // In this branch the dialog stays open while the download coroutine runs in
                    // its lifecycle.
                    launchInLifecycle(
                        this,
                        StartEditionDownloadCoroutine(this, book, audioIsbn, ebookIsbn, downloadState, null)
                    )
                } else {
                    showNoConnectionDialog()
                }
            }

            DownloadState.Downloaded -> {
                // Removal is only asked for here; this dialog is not dismissed in this branch.
                AlertDialogLauncher.show(
                    requireActivity(),
                    DialogType.ConfirmRemoveDownload(book, audioIsbn, ebookIsbn, downloadState),
                    true
                )
            }

            is DownloadState.Downloading -> {
                // The cancel call gets the activity and the activity-scoped view model before this
                // dialog is dismissed.
                viewModel.cancelDownload(requireActivity(), sharedViewModel, book, audioIsbn, ebookIsbn, downloadState)
                dismiss()
            }
        }
    }

    /**
     * The alert is shown from the activity, then this dialog closes.
     */
    fun showNoConnectionDialog() {
        AlertDialogLauncher.show(
            requireActivity(),
            DialogType.NoConnection(),
            true
        )
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started on every view creation, tied to this dialog's lifecycle.
        launchInLifecycle(this, ObserveDialogActionsCoroutine(this, null))

        // A missing arg_fullscreen reads as false, leaving the status bar visible.
        if (requireArguments().getBoolean("arg_fullscreen")) {
            // API 30 and later use the insets controller; older versions fall back to the
            // deprecated fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    @Composable
    override fun isDismissible(): Boolean {
        // With arg_force_dark_theme set the dialog is always dismissible; otherwise the base class
        // decides.
        return if (requireArguments().getBoolean("arg_force_dark_theme")) true else super.isDismissible()
    }
}
