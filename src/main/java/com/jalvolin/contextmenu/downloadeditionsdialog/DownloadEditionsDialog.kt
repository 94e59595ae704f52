/*
 * Lets the user download, remove or stop downloads of a book's audiobook and ebook editions from a
 * dialog opened through showDialog, which packs the book id, ISBNs and theme flag into the
 * arguments. Once the view exists, the view model is asked for download info and for a view state.
 * Both arrive through LiveData observers, and lastState lets either observer redraw the rows with
 * the latest of both. Each view-state emission also sets row visibility and click listeners. Every
 * click ends in handleDownloadState, which tracks the action, checks connectivity or asks for
 * confirmation before handing the action to the view model and dismissing.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.graphics.Color
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.showAlertDialog
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.contextmenu.databinding.DialogDownloadEditonsBinding
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadInfo
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.download.audioBookFileSize
import com.jalvolin.domainmodels.download.eBookFileSize
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * DownloadEditionsDialog shows audio and ebook edition rows for one book, and one row for both
 * when they share a state. Its arguments hold the book id, optional audio and ebook ISBNs and a
 * dark-theme flag.
 */
@AndroidEntryPoint
class DownloadEditionsDialog : Hilt_DownloadEditionsDialog() {

    /**
     * Set by injectIfNeeded in the Hilt_DownloadEditionsDialog superclass during onAttach, so it
     * is ready before any view callback runs.
     */
    @Inject
    lateinit var tracker: Tracker

    /**
     * Consulted in handleDownloadState after a download starts, to decide whether
     * PushSoftPromptDialog is tried.
     */
    @Inject
    lateinit var pushOnboardingActionHandler: PushOnboardingActionHandler

    /**
     * Resolved through the factory that the superclass returns from
     * defaultViewModelProviderFactory.
     */
    private val viewModel: DownloadEditionsDialogViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; render returns early when it is null.
     */
    private var binding: DialogDownloadEditonsBinding? = null

    companion object {
        /**
         * Argument keys, written by showDialog and read back in onViewCreated.
         */
        const val BOOK_ID = "book_id"
        const val AUDIO_ISBN = "audio_isbn"
        const val EBOOK_ISBN = "ebook_isbn"
        const val FORCE_DARK_THEME = "force_dark_theme"

        fun showDialog(
            manager: FragmentManager,
            bookId: Int,
            audioId: String?,
            eBookIsbn: String?,
            forceDarkTheme: Boolean = false,
        ) {
            // The arguments bundle is the only route by which these values reach onViewCreated; a
            // null ISBN is stored as null and read back as null.
            DownloadEditionsDialog().apply {
                arguments = bundleOf(
                    BOOK_ID to bookId,
                    AUDIO_ISBN to audioId,
                    EBOOK_ISBN to eBookIsbn,
                    FORCE_DARK_THEME to forceDarkTheme,
                )
            }.showSingle(manager, "download_editions_dialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_download_editons, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy while the fragment lives on; any
        // later render call sees null and stops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When this flag is set, the container is painted black and every label and size text
        // white, whatever the current theme.
        val forceDarkTheme = requireArguments().getBoolean(FORCE_DARK_THEME)
        binding!!.apply {
            if (forceDarkTheme) {
                container.setBackgroundColor(Color.BLACK)
                listOf(
                    downloadAudiobookLabel, downloadAudiobookSize, downloadEbookLabel,
                    downloadEbookSize, compoundDownloadLabel, downloadBothSize,
                ).forEach { it.setTextColor(Color.WHITE) }
            }

            // A book id of -1 fails here with IllegalArgumentException, before any view model call
            // is made.
            val bookId = requireArguments().getInt(BOOK_ID).takeIf { it != -1 }
                ?: throw IllegalArgumentException("Did not get a valid book id")
            val audioIsbn = requireArguments().getString(AUDIO_ISBN)
            val ebookIsbn = requireArguments().getString(EBOOK_ISBN)
            // Used only in the debug log at the end.
            val isbnList = listOfNotNull(audioIsbn, ebookIsbn)

            // Starts the download-info request. Its result arrives through the observer on the
            // next line, which redraws the rows with the last view state.
            viewModel.getDownloadInfo(bookId)
            viewModel.downloadInfo.observe(viewLifecycleOwner) { render(it) }
            // Every emission resets visibility, labels and click listeners, so each listener acts
            // on the latest state rather than on the state seen when the view was built.
            viewModel.getViewState(bookId, audioIsbn, ebookIsbn).observe(viewLifecycleOwner) { state ->
                downloadAudiobookButton.isGone = !state.hasAudioEdition
                downloadEbookButton.isGone = !state.hasEbookEdition
                compoundDownloadButton.isGone = !state.showCompoundDownloadButton
                // The audiobook separator depends on there being several editions, and the ebook
                // separator on the compound row being shown.
                downloadAudiobookSeparator.isGone = !state.hasMultipleEditions
                downloadEbookSeparator.isGone = !state.showCompoundDownloadButton
                // The compound row reads as a remove action only when both editions are
                // downloaded, matching the state its listener passes below.
                compoundDownloadLabel.setText(
                    if (state.areBothDownloaded) R.string.cm_remove_offline_files_label else R.string.cm_download_label
                )
                // Uses the current download info, which may still be null; the sizes then stay
                // empty until the downloadInfo observer calls render again.
                render(viewModel.downloadInfo.value, state)

                // Without a book, no listener is set in this emission, so the buttons keep the
                // listeners from an earlier emission or have none.
                val book = state.book ?: return@observe
                // Each single-edition click passes only its own ISBN. handleDownloadState
                // therefore sees the other ISBN as null and picks the single-item removal message.
                state.audioDownloadState?.let { audio ->
                    downloadAudiobookButton.setOnClickListener {
                        handleDownloadState(book, audio.isbn, null, audio.downloadState)
                    }
                }
                state.ebookDownloadState?.let { ebook ->
                    downloadEbookButton.setOnClickListener {
                        handleDownloadState(book, null, ebook.isbn, ebook.downloadState)
                    }
                }
                // Passes both ISBNs from the arguments. For example, with both editions downloaded
                // the click gives Downloaded and leads to the removal confirmation. Any other mix,
                // such as one downloaded and one not, gives NotDownloaded and starts a download.
                compoundDownloadButton.setOnClickListener {
                    handleDownloadState(
                        book,
                        audioIsbn,
                        ebookIsbn,
                        if (state.areBothDownloaded) DownloadState.Downloaded else DownloadState.NotDownloaded,
                    )
                }
            }
            Timber.d("Show DownloadEditionsDialog: $isbnList")
        }
    }

    /**
     * Latest view state, kept so the downloadInfo observer, which has no state of its own, can
     * redraw with it. If download info arrives first, render stores null here and returns; the
     * first view state then renders with downloadInfo.value.
     */
    private var lastState: DownloadEditionsViewState? = null

    /**
     * Each edition row shows its state; one not downloaded shows its file size once the download
     * info has arrived, and the row for both shows the two sizes added up.
     */
    private fun render(info: DownloadInfo?, state: DownloadEditionsViewState? = lastState) {
        lastState = state
        // lastState is stored before this check, so a state that arrives while there is no view is
        // still used by the next render.
        val binding = binding ?: return
        if (state == null) return
        binding.downloadAudiobookLabel.setText(R.string.general_audio_book)
        binding.downloadEbookLabel.setText(R.string.general_ebook)
        binding.downloadAudiobookSize.showEditionState(state.audioDownloadState, info?.audioBookFileSize)
        binding.downloadEbookSize.showEditionState(state.ebookDownloadState, info?.eBookFileSize)
        // Computed only when both sizes are known. For example, 300,000,000 and 5,000,000 bytes
        // give 305,000,000, which formatSize shows in short form.
        val bothSize = info?.audioBookFileSize?.let { audio -> info.eBookFileSize?.let { audio + it } }
        // The combined size shows only when neither edition is downloaded; in every other case the
        // text is cleared.
        binding.downloadBothSize.text =
            if (state.areBothNotDownloaded && bothSize != null) formatSize(bothSize) else null
    }

    /**
     * Downloaded and Downloading show a status word. Any other state, including a null edition
     * state, shows the file size, or no text when the size is unknown.
     */
    private fun TextView.showEditionState(state: EditionDownloadState?, fileSize: Long?) {
        text = when (state?.downloadState) {
            DownloadState.Downloaded -> getString(R.string.general_downloaded)
            is DownloadState.Downloading -> getString(R.string.general_downloading)
            else -> fileSize?.let { formatSize(it) }
        }
    }

    /**
     * Formatter picks the unit and rounding in short form for the context's locale.
     */
    private fun formatSize(bytes: Long): String = Formatter.formatShortFileSize(requireContext(), bytes)

    /**
     * Acts on the chosen book's download state: it starts a download, asks to remove one, or
     * cancels one in progress.
     */
    fun handleDownloadState(book: Book, audioIsbn: String?, ebookIsbn: String?, downloadState: DownloadState) {
        when (downloadState) {
            DownloadState.NotDownloaded -> {
                // The event is recorded before the connectivity check, so it is sent even when the
                // no-connection alert follows.
                val properties = LinkedHashMap<String, Any>()
                properties["book_id"] = book.id
                properties["schema_version"] = 1
                tracker.trackEvent(JalvoLinAnalyticsEvent("download_book", properties))
                // Reads the online value once at click time; no download is requested while
                // offline.
                if (viewModel.networkChangeDetector.isOnline.value) {
                    viewModel.onDownloadButtonClicked(requireActivity(), book, audioIsbn, ebookIsbn, downloadState)
                    val activity = requireActivity()
                    // Launched on the activity's lifecycleScope because dismiss() runs right after
                    // and would end a dialog-scoped coroutine. For the same reason, the prompt
                    // uses the activity's fragment manager.
                    activity.lifecycleScope.launch {
                        if (pushOnboardingActionHandler.shouldShowPushPromptBehaviour(PushTrigger.SaveOrDownload)) {
                            PushSoftPromptDialog.tryShow(activity, activity.supportFragmentManager, PushTrigger.SaveOrDownload)
                        }
                    }
                    dismiss()
                } else {
                    showNoConnectionDialog()
                }
            }

            DownloadState.Downloaded -> {
                // Removal runs only from the alert's confirm callback.
                val activity = requireActivity()
                requireContext().showAlertDialog(
                    AlertDialogType.ConfirmRemoveDownload(
                        if (audioIsbn != null && ebookIsbn != null) {
                            R.string.remove_download_confirm_multiple
                        } else {
                            R.string.remove_download_confirm_single
                        },
                    ),
                    onConfirm = {
                        viewModel.onDownloadButtonClicked(activity, book, audioIsbn, ebookIsbn, downloadState)
                        dismissAllowingStateLoss()
                    },
                )
            }

            is DownloadState.Downloading -> {
                // The in-progress state is passed on unchanged for the view model to act on, and
                // the dialog closes at once.
                viewModel.onDownloadButtonClicked(requireActivity(), book, audioIsbn, ebookIsbn, downloadState)
                dismiss()
            }
        }
    }

    fun showNoConnectionDialog() {
        // Called from the offline case of NotDownloaded; the alert takes the place of this dialog,
        // which closes straight after.
        requireContext().showAlertDialog(AlertDialogType.NoConnection)
        dismiss()
    }
}
