/*
 * Turns a book header's clicks into actions for fragments that show one. onClick sends save and
 * download to the subclass's header view model, and sends the more button and a cover long press
 * to the injected context menu. Listen goes to the consumption view model's audio preparation,
 * read goes to the navigation handler with a result launcher, and any other click goes to
 * onHeaderClick. onViewCreated starts two collectors bound to the view lifecycle. One passes
 * audio-preparation states to the navigation handler and feeds sync answers back to the
 * consumption view model; the other hands header action results to a BookHeaderEventHandler built
 * on this fragment.
 */
package com.jalvolin.android.bookheader

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bookheader.BookHeaderEventHandler
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A screen with a book header: its click callbacks save, download, open the context menu and
 * start listening or reading through the header view model and the consumption view model.
 */
abstract class BookBaseHeaderFragment : Hilt_BookBaseHeaderFragment(), HeaderClickCallbacks {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var contextMenu: AppContextMenu

    @Inject
    lateinit var prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is cleared
     * with the fragment.
     */
    val prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel by viewModels()

    /**
     * Supplied by each subclass; onViewCreated reads its result flow, so it must be usable by
     * then.
     */
    abstract val headerViewModel: BaseBookHeaderViewModel

    /** Hands the reader's result back to the navigation handler. */
    private val prepareReaderLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            prepareConsumptionNavigationHandler.showPrepareQuaneNexError(requireActivity(), result)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started once the view exists and stopped with it.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the view falls below STARTED and
            // restarts it on the next start. The navigation handler is therefore only invoked
            // while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                prepareBookConsumptionViewModel.prepareAudioPlayback.collect { state ->
                    prepareConsumptionNavigationHandler.handleListenToBookResult(requireActivity(), state) { callback ->
                        when (callback) {
                            // A started player needs no reply. Only the sync answers go back to
                            // the view model: accept passes the sync result, decline passes the
                            // book.
                            ListenToBookNavigationCallback.PlayerStarted -> {}
                            is ListenToBookNavigationCallback.SynchAccepted ->
                                prepareBookConsumptionViewModel.acceptSynch(callback.synchSuccess)
                            is ListenToBookNavigationCallback.SynchDeclined ->
                                prepareBookConsumptionViewModel.declineSynch(callback.book)
                        }
                    }
                }
            }
        }
        // The results of the header's save and download clicks: prompts, dialogs and
        // announcements.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new BookHeaderEventHandler wrapping this fragment is built each time the view
                // comes back to STARTED.
                headerViewModel.bookActionClickResultFlow.collect(BookHeaderEventHandler(this@BookBaseHeaderFragment))
            }
        }
    }

    /**
     * Routes one header click; save and download results do not come back here but through the
     * flow collected in onViewCreated.
     */
    override fun onClick(clickAction: HeaderClickCallbacks.ClickAction, data: BookHeaderData) {
        when (clickAction) {
            HeaderClickCallbacks.ClickAction.SaveClicked -> headerViewModel.handleSaveOrRemoveClicked(data)
            HeaderClickCallbacks.ClickAction.DownloadClicked -> headerViewModel.handleDownloadClicked(data)
            // The more button and a long press on the cover open the same context menu, with
            // navigation to the book switched off in its config.
            HeaderClickCallbacks.ClickAction.MoreClicked,
            HeaderClickCallbacks.ClickAction.CoverLongClicked,
            -> contextMenu.show(requireActivity(), data.book, ContextMenuConfig(enableNavigationToBook = false))
            // Only starts preparation; the outcome arrives through the prepareAudioPlayback flow
            // collected in onViewCreated.
            HeaderClickCallbacks.ClickAction.ListenClicked ->
                prepareBookConsumptionViewModel.prepareAudioPlayback(data.book, false)
            // Unlike listening, the handler gets prepareQuaneNex's return value directly, and any
            // activity result later comes back through prepareReaderLauncher.
            HeaderClickCallbacks.ClickAction.ReadClicked ->
                prepareConsumptionNavigationHandler.handlePrepareReaderResult(
                    requireActivity(),
                    prepareBookConsumptionViewModel.prepareQuaneNex(data.book, requireContext()),
                    prepareReaderLauncher,
                )
            else -> onHeaderClick(clickAction, data)
        }
    }

    /** The cover and hint clicks, which each screen handles itself. */
    abstract fun onHeaderClick(clickAction: HeaderClickCallbacks.ClickAction, data: BookHeaderData)
}
