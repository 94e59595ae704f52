/*
 * Hosts the home tab as a Compose screen and connects it to several view models. onCreateView
 * returns a Compose view whose content, MyHomeContent, receives this fragment and so can reach its
 * injected fields and view models. onViewCreated starts one block each, bound to the view
 * lifecycle, for home state, tabs, profile, library and session, plus two handlers for the
 * wishlist view model's events and messages. onResume records the Home screen and starts a home
 * load, while reselecting the tab starts a refresh instead. Hilt fills the injected fields before
 * any of these callbacks read them.
 */
package com.jalvolin.android.homefragment

import account.AccountManager
import analytics.AnalyticsHelper
import android.os.Bundle
import android.support.v4.media.session.launchRepeatOnLifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.composeView
import androidx.mediarouter.app.observeEvents
import com.jalvolin.common.util.AvailabilityService
import dagger.hilt.android.AndroidEntryPoint
import home.HomeViewModel
import home.TabsViewModel
import images.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import library.LibraryViewModel
import navigation.Navigator
import profile.ProfileViewModel
import routing.HomeNavigator
import session.SessionViewModel
import tabs.TabContent
import tracking.AnalyticsScreen
import app.analytics.AnalyticsTracker
import userbooks.UserBookDependency
import wishlist.WishlistViewModel

@AndroidEntryPoint
class MyHomeTabFragment() : Hilt_MyHomeTabFragment(), TabContent {

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var homeNavigator: HomeNavigator

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var downloadManager: UserBookDependency

    @Inject
    lateinit var connectivityMonitor: AvailabilityService

    /**
     * The view models below are scoped to this fragment with viewModels(), so each instance
     * outlives view recreation and is cleared only with the fragment.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    private val tabsViewModel: TabsViewModel by viewModels()

    private val profileViewModel: ProfileViewModel by viewModels()

    private val wishlistViewModel: WishlistViewModel by viewModels()

    private val libraryViewModel: LibraryViewModel by viewModels()

    /**
     * Scoped to the activity, so any other fragment in the same activity that asks for
     * SessionViewModel by activityViewModels gets this same instance, ProfileTabFragment among
     * them.
     */
    private val sessionViewModel: SessionViewModel by activityViewModels()

    override fun onTabReselected() {
        val viewModel = homeViewModel
        // The coroutine runs in the view model's scope, so it keeps going if the view is destroyed
        // and stops only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.refreshHome() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment itself is passed in rather than single values, so the content reads
        // whatever state it needs.
        return composeView { MyHomeContent(this) }
    }

    override fun onResume() {
        super.onResume()
        tracker.track(AnalyticsScreen.Home)
        val viewModel = homeViewModel
        // Runs on every resume, so coming back to this tab loads the home data again after the
        // Home screen is tracked.
        viewModel.viewModelScope.launch { viewModel.loadHome() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These blocks use viewLifecycleOwner rather than the fragment, so their work is tied to
        // the current view and not to a view that is already gone while the fragment sits in the
        // back stack.
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveHomeState(this@MyHomeTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveTabs(this@MyHomeTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveProfile(this@MyHomeTabFragment) }
        // Wishlist events and messages come through observeEvents with the view lifecycle owner,
        // and each item is handed to its handler together with this fragment.
        observeEvents(wishlistViewModel.events, viewLifecycleOwner) { ObserveWishlistA(this@MyHomeTabFragment, it) }
        observeEvents(wishlistViewModel.messages, viewLifecycleOwner) { ObserveWishlistB(this@MyHomeTabFragment, it) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveLibrary(this@MyHomeTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveSession(this@MyHomeTabFragment) }
    }
}
