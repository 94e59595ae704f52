/*
 * Shows the logged-in home as a Compose screen and turns the home buttons' navigation events into
 * screens, toasts or a profile picker. onCreateView hands MyHomeScreen the view models, the
 * tracker and navigation helpers, and this fragment itself for header clicks. onViewCreated then
 * collects myHomeButtonsViewModel's events while the view is started, and handleNavigationEvent
 * maps each one to an action. The injected fields are filled by the base class's injectFields, so
 * they are set before the view is built.
 */
package com.jalvolin.android.homefragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolin.android.R
import com.jalvolin.android.bookheader.BookHomeHeaderViewModel
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.domain.profile.ProfilePickerDialogFragment
import com.jalvolin.dynamiccontent.ui.follow.FollowsActivity
import com.jalvolin.android.homefragment.compose.MyHomeScreen
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.userbooks.UserBooksNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The logged-in home: the book header, my books, the home buttons and the home view's dynamic
 * content. HomeFragment hosts it while the user is logged in.
 */
@AndroidEntryPoint
class MyHomeFragment : Hilt_MyHomeFragment() {

    @Inject
    lateinit var userLocalDataSource: UserLocalDataSource

    @Inject
    lateinit var downloadsNavigation: DownloadsNavigation

    @Inject
    lateinit var userBooksNavigation: UserBooksNavigation

    @Inject
    lateinit var availabilityService: AvailabilityService

    /**
     * Overrides the base header fragment's abstract view model with the home header's own, scoped
     * to this fragment rather than to the parent.
     */
    override val headerViewModel: BookHomeHeaderViewModel by viewModels()

    /**
     * Shared with the hosting HomeFragment, which follows the same view model's login state.
     */
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels({ requireParentFragment() })

    /**
     * Scoped to this fragment, unlike homeFragmentViewModel; onViewCreated collects its
     * navigationEventFlow.
     */
    private val myHomeButtonsViewModel: MyHomeButtonsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Passing this fragment as headerClickCallbacks routes header clicks to onHeaderClick.
            // If getUser() returns null, the check yields true, so the find-a-book item is shown.
            MyHomeScreen(
                viewModel = homeFragmentViewModel,
                myHomeButtonsViewModel = myHomeButtonsViewModel,
                prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
                refresh = { homeFragmentViewModel.refresh() },
                tracker = tracker,
                userBooksNavigation = userBooksNavigation,
                headerClickCallbacks = this@MyHomeFragment,
                // Kids get no find-a-book card; the empty header sends them to inspiration.
                shouldShowFindABookItem = userLocalDataSource.getUser()?.isKid != true,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view's lifecycle, so collection ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it starts again,
            // so toasts and activity launches happen only while the fragment is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                myHomeButtonsViewModel.navigationEventFlow.collect { handleNavigationEvent(it) }
            }
        }
    }

    private fun handleNavigationEvent(event: NavigationEvent) {
        // The when covers every NavigationEvent case. requireContext and requireActivity cannot
        // fail here because collection only runs while the view is started.
        when (event) {
            NavigationEvent.NavigateToDownloads -> downloadsNavigation.showDownloads(requireActivity())
            NavigationEvent.NavigateToFollowing ->
                startActivity(Intent(requireContext(), FollowsActivity::class.java))
            NavigationEvent.NavigateToHistory ->
                startActivity(Intent(requireContext(), AppMyHistoryActivity::class.java))
            NavigationEvent.ShowOfflineError ->
                Toast.makeText(requireContext(), R.string.error_no_connection, Toast.LENGTH_LONG).show()
            NavigationEvent.ShowProfileSwitchError ->
                Toast.makeText(requireContext(), R.string.error_profiles, Toast.LENGTH_SHORT).show()
            // The picker is shown in the activity's fragment manager; a picked profile is switched
            // to.
            is NavigationEvent.ShowProfileDialog ->
                ProfilePickerDialogFragment.showDialog(requireActivity().supportFragmentManager, event.profiles) {
                    // Runs only after the user picks a profile in the dialog; the switch itself is
                    // left to the view model.
                    myHomeButtonsViewModel.switchProfile(it)
                }
        }
    }

    /**
     * The cover opens the book's details; the hints have nothing to clear on the home header.
     */
    override fun onHeaderClick(clickAction: HeaderClickCallbacks.ClickAction, data: BookHeaderData) {
        // Any other click action is ignored.
        if (clickAction == HeaderClickCallbacks.ClickAction.CoverClicked) {
            userBooksNavigation.showBookDetails(requireActivity(), data.book)
        }
    }
}
