package com.jalvolin.contextmenu.downloadeditionsdialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.showAlertDialog
import com.jalvolin.contextmenu.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import dagger.hilt.android.AndroidEntryPoint
import data.InjectedDependency
import databinding.DownloadEditionsBinding
import downloadeditions.DownloadEditionsAction
import downloadeditions.DownloadEditionsViewModel
import downloadeditions.HandleNotDownloadedAction
import downloadeditions.LoadEditionsBlock
import extensions.launchInLifecycle
import flows.collectIn
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * DownloadEditionsDialog shows audio and ebook edition rows for one book. Its arguments hold the
 * book id, optional audio and ebook ISBNs and a dark-theme flag. downloadPreferences is injected
 * in onAttach by Hilt_DownloadEditionsDialog.
 */
@AndroidEntryPoint
class DownloadEditionsDialog : Hilt_DownloadEditionsDialog() {

    @Inject
    lateinit var downloadPreferences: InjectedDependency
    private val viewModel: DownloadEditionsViewModel by activityViewModels()
    private var binding: DownloadEditionsBinding? = null
    private var themeColorRes: Int = 0

    init {
        // Back presses and outside taps do not close this dialog. It closes only through the
        // dismiss() calls below, which include a tap on the root view.
        isCancelable = false
    }
    companion object {
        const val BOOK_ID = "book_id"
        const val AUDIO_ISBN = "audio_isbn"
        const val EBOOK_ISBN = "ebook_isbn"
        const val FORCE_DARK_THEME = "force_dark_theme"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DownloadEditionsBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Dropping the binding releases the views, so any later
        // binding!! access fails at once.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val forceDarkTheme = requireArguments().getBoolean(FORCE_DARK_THEME)
        binding!!.apply {
            // themeColorRes is chosen here, before the collector below starts, because every state
            // update reads it for the button text color.
            if (forceDarkTheme) {
                contentLayout.setBackgroundResource(R.color.background_dark_rounded_sheet)
                audioTitle.setTextColor(Color.WHITE)
                ebookTitle.setTextColor(Color.WHITE)
                audioDownload.setTextColor(Color.WHITE)
                ebookDownload.setTextColor(Color.WHITE)
                close.setTextColor(Color.WHITE)
                description.setTextColor(Color.WHITE)

                themeColorRes = R.color.primaryColor

                audioConstraint.setBackgroundResource(R.color.background_lightgray_rounded_corners)
                bothConstraint.setBackgroundResource(R.color.background_lightgray_rounded_corners)
                ebookConstraint.setBackgroundResource(R.color.background_lightgray_rounded_corners)
                dismissButtonConstraint.setBackgroundResource(R.color.background_lightgray_rounded_corners)
            } else {
                themeColorRes = R.color.primaryLightMode
            }

            root.setOnClickListener {
                dismiss()
            }

            // Bundle.getInt yields 0 for a missing key, so only an explicit -1 is rejected and an
            // absent id passes through as 0.
            val bookId = requireArguments().getInt(BOOK_ID).takeIf { it != -1 }
                ?: throw IllegalArgumentException("Did not get a valid book id")
            val audioIsbn = requireArguments().getString(AUDIO_ISBN)
            val ebookIsbn = requireArguments().getString(EBOOK_ISBN)
            // Missing ISBNs are dropped here, and the list feeds only the log line.
            val isbnList = listOfNotNull(audioIsbn, ebookIsbn)

            // This runs in the activity-scoped view model's scope, so the load continues past this
            // dialog's view. Each onViewCreated starts another load.
            viewModel.viewModelScope.launch(block = LoadEditionsBlock(bookId, viewModel))
            // Collection is tied to the view lifecycle, not the fragment's.
            viewModel.data.collectIn(viewLifecycleOwner) { state ->
                audioTitle.setText(state.audioTitle)
                ebookTitle.setText(state.ebookTitle)
                // Each row follows the same priority: downloaded, then downloading, then a
                // download button. If none applies, the row is hidden and the other row takes the
                // top-rounded background.
                if (state.isDownloadedAudio) {
                    audioDownload.text = getString(R.string.downloaded)
                    audioDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else if (state.isDownloadingAudio) {
                    audioDownload.text = getString(R.string.downloading)
                    audioDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else if (state.audioDownloadButtonVisibility){
                    audioDownload.text = getString(R.string.download_capital_letters)
                    audioDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else {
                    audioConstraint.isGone = true
                    ebookConstraint.setBackgroundResource(R.drawable.background_lightgray_top_rounded_corners)
                }
                if (state.isDownloadedEbook) {
                    ebookDownload.text = getString(R.string.downloaded)
                    ebookDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else if (state.isDownloadingEbook) {
                    ebookDownload.text = getString(R.string.downloading)
                    ebookDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else if (state.ebookDownloadButtonVisibility) {
                    ebookDownload.text = getString(R.string.download_capital_letters)
                    ebookDownload.setTextColor(ContextCompat.getColor(requireContext(), themeColorRes))
                } else {
                    ebookConstraint.isGone = true
                    audioConstraint.setBackgroundResource(R.drawable.background_lightgray_top_rounded_corners)
                }
            }
            Timber.d("Show DownloadEditionsDialog: $isbnList")
            launchInLifecycle(DownloadEditionsAction(this@DownloadEditionsDialog, bookId, audioIsbn, ebookIsbn))
        }
    }

    /**
     * Acts on the chosen book's download state: it starts a download, asks to remove one, or
     * cancels one in progress. Any other state does nothing.
     */
    fun handleDownloadState(book: Book, audioIsbn: String?, ebookIsbn: String?, downloadState: DownloadState) {
        when (downloadState) {
            DownloadState.NotDownloaded -> {
                // Connectivity is read once, at call time. When offline, the no-connection alert
                // is shown and this dialog closes.
                if (viewModel.connectivityObserver.isConnected.value) {
                    launchInLifecycle(HandleNotDownloadedAction(this, book, audioIsbn, ebookIsbn, downloadState))
                } else {
                    showAlertDialog(requireContext(), AlertDialogType.NoConnection)
                    dismiss()
                }
            }

            DownloadState.Downloaded -> {
                // Removal runs only from the alert's confirm callback, and this dialog is not
                // dismissed here.
                showAlertDialog(
                    requireContext(),
                    AlertDialogType.ConfirmRemoveDownload(
                        if (audioIsbn != null && ebookIsbn != null) {
                            R.string.remove_download_confirm_single
                        } else {
                            R.string.remove_download_confirm_multiple
                        },
                    ),
                    {
                        launchInLifecycle(
                            RemoveDownloadedAction(
                                this,
                                book,
                                audioIsbn,
                                ebookIsbn,
                                downloadState,
                            ),
                        )
                    },
                )
            }

            is DownloadState.Downloading -> {
                // The dialog closes right after the cancel request is made.
                viewModel.cancelDownload(requireActivity(), book, audioIsbn, ebookIsbn, downloadState)
                dismiss()
            }

            else -> {}
        }
    }

    fun showNoConnectionDialog() {
        showAlertDialog(requireContext(), AlertDialogType.NoConnection)
        dismiss()
    }
}
