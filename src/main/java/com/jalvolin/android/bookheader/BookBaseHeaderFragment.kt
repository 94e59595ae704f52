package com.jalvolin.android.bookheader

import app.alertdialog.JalvoLinAlertDialogViewModel
import app.analytics.BookListCallbacks
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import audio.route.AudioRouteMonitor
import app.ixdarix.ContextMenuNavigator
import app.bookdetail.BookDetailsViewModel
import app.bookheader.DialogStateObserver
import app.bookheader.FragmentStoreProvider
import app.bookheader.HeaderClickHandler
import app.bookheader.HeaderDataLoader
import audioplayer.fullscreen.FullScreenPlayerLauncher
import javax.inject.Inject
import lifecycle.launchInLifecycleScope

abstract class BookBaseHeaderFragment : Hilt_BookBaseHeaderFragment() {

    @Inject
    lateinit var tracker: BookListCallbacks

    @Inject
    lateinit var analyticsHelper: AudioRouteMonitor

    @Inject
    lateinit var imageLoader: ContextMenuNavigator

    @Inject
    lateinit var bookCoverLoader: FullScreenPlayerLauncher

    /**
     * ViewModelLazy takes its producers in the order store, factory, extras, so the three
     * providers must stay in that order.
     */
    val viewModel: JalvoLinAlertDialogViewModel by ViewModelLazy(
        JalvoLinAlertDialogViewModel::class,
        FragmentStoreProvider(this, 0),
        FragmentStoreProvider(this, 2),
        FragmentStoreProvider(this, 1)
    )

    abstract val headerConfig: BookDetailsViewModel

    /**
     * Created when the fragment is constructed, before any view exists, so the handler must not
     * touch views when it is built.
     */
    val viewModelFactoryHelper: HeaderClickHandler = HeaderClickHandler(this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both blocks are started only after super.onViewCreated has run for this view.
        launchInLifecycleScope(block = HeaderDataLoader(this, null))
        launchInLifecycleScope(block = DialogStateObserver(this, null))
    }
}
