package com.jalvolin.android.homefragment

import alertdialog.AlertDialogViewModel
import app.analytics.BookListCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import audio.route.AudioRouteMonitor
import booklist.BookDetailsNavigator
import callbacks.ViewModelFactoryProducer
import compose.ComposableLambda
import app.compose.lambdas.ComposeContentLambda
import app.ixdarix.ContextMenuNavigator
import coroutines.CoroutineLauncher
import com.jalvolin.downloadmanager.DownloadsNavigation
import app.home2.HomeViewModel
import app.home2.MyHomeDialogActionsCollector
import app.home2.MyHomeLibraryCollector
import home.MyHomeLifecycleRegistry
import app.home2.MyHomeNavigationHandler
import app.home2.MyHomeProfileCollector
import app.home2.MyHomeStateCollector
import app.home2.MyHomeViewModel
import app.home2.ObserveStateLauncher
import home.OwnerStoreProducer
import app.home2.ProfilesFetchCoroutine
import lazy.LazyMode
import lazyinit.LazyFactory
import app.options.BooksViewModel
import audioplayer.fullscreen.FullScreenPlayerLauncher
import app.playservices.PlayServicesChecker
import reviews.FetchReviewsContinuation
import scope.FragmentScopes
import ui.ComposeHelpers
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import util.AppUtils
import app.bookheader.BookHeaderViewModel
import viewmodel.LifecycleObserver

/**
 * The lateinit fields below are filled by injectMembers during onAttach; reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class MyHomeFragment : Hilt_MyHomeFragment() {
    private val homeViewModel: HomeViewModel by ViewModelLazy(
        viewModelClass = HomeViewModel::class,
        storeProducer = LifecycleObserver(this, 6),
        factoryProducer = LifecycleObserver(this, 8),
        extrasProducer = LifecycleObserver(this, 7),
    )

    // The store owner is resolved lazily and shared by the store, factory and extras producers
    private val accountViewModel: MyHomeViewModel by run {
        // LazyMode.NONE adds no synchronization, so this owner must only be resolved from one
        // thread.
        val owner = LazyFactory.create(LazyMode.NONE, FetchReviewsContinuation(LifecycleObserver(this, 13), 27))
        ViewModelLazy(
            MyHomeViewModel::class,
            OwnerStoreProducer(owner, 2),
            ViewModelFactoryProducer(this, owner, 17),
            OwnerStoreProducer(owner, 3)
        )
    }
    private val stateViewModel: BookHeaderViewModel by run {
        // Its own owner lazy, separate from the ones used by the other shared view models.
        val owner = LazyFactory.create(LazyMode.NONE, FetchReviewsContinuation(LifecycleObserver(this, 14), 28))
        ViewModelLazy(
            BookHeaderViewModel::class,
            OwnerStoreProducer(owner, 4),
            ViewModelFactoryProducer(this, owner, 15),
            OwnerStoreProducer(owner, 5)
        )
    }
    private val recommendationsViewModel: BooksViewModel by run {
        val owner = LazyFactory.create(LazyMode.NONE, FetchReviewsContinuation(LifecycleObserver(this, 12), 26))
        ViewModelLazy(
            BooksViewModel::class,
            OwnerStoreProducer(owner, 0),
            ViewModelFactoryProducer(this, owner, 16),
            OwnerStoreProducer(owner, 1)
        )
    }
    private val subscriptionViewModel: AlertDialogViewModel by ViewModelLazy(
        AlertDialogViewModel::class,
        LifecycleObserver(this, 9),
        LifecycleObserver(this, 11),
        LifecycleObserver(this, 10)
    )

    companion object {
        @JvmStatic
        fun getStateHolder(fragment: MyHomeFragment): BookHeaderViewModel {
            return fragment.stateViewModel
        }
    }

    val lifecycleRegistry: MyHomeLifecycleRegistry = MyHomeLifecycleRegistry(this)

    lateinit var tracker: BookListCallbacks

    lateinit var navigator: AudioRouteMonitor

    lateinit var settingsRepository: UserLocalDataSource

    lateinit var preferences: ContextMenuNavigator

    lateinit var featureFlags: FullScreenPlayerLauncher

    lateinit var localeProvider: DownloadsNavigation

    lateinit var analytics: BookDetailsNavigator

    lateinit var availabilityService: PlayServicesChecker

    fun refreshData() {
        val value = accountViewModel
        // Profiles are fetched only when this setting is enabled; otherwise nothing is launched
        // and the current state stays as it is.
        if (value.repository.settings.isEnabled()) {
            // Launched in the view model's scope, so it survives view recreation and ends when the
            // view model is cleared.
            CoroutineLauncher.launch(value.viewModelScope, null, 0, ProfilesFetchCoroutine(value, null), 3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeHelpers.createComposeView(
            this,
            ComposableLambda(-1355355092, true, ComposeContentLambda(this, 4))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back from the back stack fetches again.
        refreshData()
        // Scoped to viewLifecycleOwner, so it is cancelled in onDestroyView and restarted with the
        // next view.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, 0, ObserveStateLauncher(this, null), 3)
        FragmentScopes.launchInLifecycleScope(this, MyHomeProfileCollector(this, null))
        FragmentScopes.launchInLifecycleScope(this, MyHomeLibraryCollector(this, null))
        // Observers are bound to the view lifecycle, so a recreated view never gets duplicate
        // callbacks.
        AppUtils.observeLiveData(
            recommendationsViewModel.recommendationState,
            viewLifecycleOwner,
            MyHomeNavigationHandler(this, 0)
        )
        AppUtils.observeLiveData(
            recommendationsViewModel.contextMenuInfo,
            viewLifecycleOwner,
            MyHomeNavigationHandler(this, 1)
        )
        FragmentScopes.launchInLifecycleScope(this, MyHomeStateCollector(this, null))
        FragmentScopes.launchInLifecycleScope(this, MyHomeDialogActionsCollector(this, null))
    }
}
