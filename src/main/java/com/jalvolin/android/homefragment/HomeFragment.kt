package com.jalvolin.android.homefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentHomeBinding
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The home tab: a container that shows the logged-in home screen or the login screen, following
 * the login state.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    private val homeViewModel: HomeFragmentViewModel by viewModels()

    @Inject
    lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the screen is tracked each time, not
        // once per creation.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer goes away with the view and a recreated view
        // never registers twice.
        homeViewModel.loggedInState.observe(viewLifecycleOwner) { isLoggedIn ->
            val current = childFragmentManager.findFragmentById(R.id.fragment_container_view)
            // The child is replaced only when the login state calls for the other screen.
            if (isLoggedIn && current !is MyHomeFragment) {
                childFragmentManager.commit { replace(R.id.fragment_container_view, MyHomeFragment()) }
            } else if (!isLoggedIn && current !is LoginFragment) {
                childFragmentManager.commit { replace(R.id.fragment_container_view, LoginFragment()) }
            }
        }
    }

    /**
     * The companion is the home tab's entry in HomeTabBarActivity's tab list.
     */
    companion object : TabFragment {
        override fun newInstance(): Fragment = HomeFragment()

        override fun getTitle(): Int = R.string.tab_name_home

        override fun getIcon(): Int = R.drawable.tab_selector_home
    }
}
