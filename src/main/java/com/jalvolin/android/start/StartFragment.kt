/*
 * Hosts the home tab: a view-bound screen that stacks a cover header, consume buttons and a
 * dynamic content feed as child fragments, plus a swipe-to-refresh layout. Its view model is
 * shared with the activity and supplies login, sync and network state, which drives refresh
 * availability, spinner state and which sections are visible. Pulling to refresh, first display
 * and regaining connectivity all call loadProfiles. The companion object lets a tab host create
 * the screen and read its icon and title.
 */
package com.jalvolin.android.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.android.coverheader.CoverHeaderFragment
import com.jalvolin.android.databinding.FragmentHomeBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.android.start.di.StartFragmentComponent
import com.jalvolin.common.consumebuttons.ConsumeButtonsFragment
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.DynamicContentFragment
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVisible
import timber.log.Timber

class StartFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this instance; the
     * factory comes from the component fetched from the application context.
     */
    val viewModel by activityViewModels<StartViewModel>() {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(StartFragmentComponent::class.java)
            .startViewModelFactory()
    }

    private var _binding: FragmentHomeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    fun loadProfiles() {
        binding.switchProfileButton.presenter.fetchProfiles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a dead view hierarchy after its
        // view is gone.
        _binding = null
    }

    override fun onPause() {
        Timber.d("terminateRefreshing")
        // Stops any running refresh spinner and its animation so it is not left spinning when the
        // screen returns.
        with(binding.homeSwipeToRefreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup cover header
        if (childFragmentManager.findFragmentByTag("CoverHeaderFragment") !is CoverHeaderFragment) {
            val fragment = CoverHeaderFragment().apply {
                arguments = bundleOf("currentlyReading" to true)
            }
            childFragmentManager.beginTransaction()
                .add(R.id.homeCoverHeaderContainer, fragment, "CoverHeaderFragment")
                .commit()
        }

        // Setup consume button fragment
        if (childFragmentManager.findFragmentByTag("ConsumeButtonsFragment") !is ConsumeButtonsFragment) {
            val fragment = ConsumeButtonsFragment().apply {
                arguments = bundleOf("currentlyReading" to true)
            }
            childFragmentManager.beginTransaction()
                .add(R.id.consumeButtonsContainer, fragment, "ConsumeButtonsFragment")
                .commit()
        }

        // Setup dynamic content fragment
        if (childFragmentManager.findFragmentByTag(HOME_DYNAMIC_CONTENT_FRAGMENT_TAG) !is DynamicContentFragment) {
            val baseUrl = (requireContext().applicationContext as ComponentFetcher)
                .fetchComponent(AppComponent::class.java)
                .baseUrl()
            val url = "$baseUrl$HOME_DYNAMIC_CONTENT_END_POINT"
            val fragment = DynamicContentFragment().apply {
                arguments = bundleOf(
                    "dynamicContent.startUrl" to url,
                    "dynamicContent.DynamicContentConfiguration" to config
                )
            }
            childFragmentManager.beginTransaction()
                .add(R.id.home_dynamic_content_fragment, fragment, HOME_DYNAMIC_CONTENT_FRAGMENT_TAG)
                .commit()
        }

        // Setup swipe to refresh
        with(binding.homeSwipeToRefreshLayout) {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary_light))
            setProgressViewOffset(
                true,
                resources.getDimension(R.dimen.swipe_refresh_top_start).toInt(),
                resources.getDimension(R.dimen.swipe_refresh_top_stop).toInt()
            )
            setOnRefreshListener {
                // Online, it starts a data sync and reloads the feed; the spinner is cleared later
                // by the view state observer once syncing ends.
                if (viewModel.deviceInfo.isOnline()) {
                    viewModel.dataSyncService.start()
                    val dynamicContentFragment: DynamicContentFragment? =
                        childFragmentManager.findFragmentByTag(HOME_DYNAMIC_CONTENT_FRAGMENT_TAG) as? DynamicContentFragment
                    // Reuses the feed fragment's own URL, configuration and adapter; if the
                    // fragment is not found, no feed reload happens.
                    dynamicContentFragment?.loadDynamicContent(dynamicContentFragment.url, dynamicContentFragment.config, dynamicContentFragment.adapter)
                } else {
                    Timber.d("showNoConnection")
                    Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_LONG).show()
                    // Offline, no sync will ever end the refresh, so the spinner is stopped here.
                    binding.homeSwipeToRefreshLayout.isRefreshing = false
                }
                // Runs whether or not the device is online.
                loadProfiles()
            }
        }

        loadProfiles()

        viewModel.viewState.observeNonNull(viewLifecycleOwner) { state ->
            Timber.d("updateUi($state)")
            // Pull-to-refresh is only available to logged-in users.
            binding.homeSwipeToRefreshLayout.isEnabled = state.isLoggedIn
            // Ends the spinner once a state arrives with syncing finished, e.g. isRefreshing true
            // and isSyncing false.
            if (binding.homeSwipeToRefreshLayout.isRefreshing && !state.isSyncing) {
                binding.homeSwipeToRefreshLayout.isRefreshing = false
            }
        }

        // Logged-in users see consume, download and history controls; everyone else sees only the
        // sign-in header.
        viewModel.liveIsLoggedIn.observeNonNull(viewLifecycleOwner) { isLoggedIn ->
            binding.consumeButtonsContainer.setVisible(isLoggedIn)
            binding.homeSignInHeaderView.setVisible(!isLoggedIn)
            binding.downloadButtonFragment.setVisible(isLoggedIn)
            binding.historyButtonFragment.setVisible(isLoggedIn)
        }

        viewModel.networkStatusChanges
            .observeNonNull(viewLifecycleOwner) { (wasOnline, isOnline) ->
                if (wasOnline == false && isOnline == true) {
                    Timber.i("loadProfiles after coming online again")
                    loadProfiles()
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reports a screen view each time the tab is reported as visible to the user.
            TrackingManager.sendScreenView("Home")
        }
    }

    /**
     * Acts as the tab descriptor, giving a fresh fragment instance plus the tab's icon and title
     * resources.
     */
    companion object: TabFragment {
        private const val HOME_DYNAMIC_CONTENT_FRAGMENT_TAG = "HomeDynamicContent"
        private const val HOME_DYNAMIC_CONTENT_END_POINT = "/my/views/home?offset=0&limit=10"

        /**
         * Builds a new configuration on every read, with all four flags set to false.
         */
        private val config
            get() = DynamicContentConfiguration(false, false, false, false)

        override fun newInstance(): Fragment {
            return StartFragment()
        }

        override val icon: Int
            get() = R.drawable.tab_selector_home

        override val title: Int
            get() = R.string.tab_name_home
    }
}
