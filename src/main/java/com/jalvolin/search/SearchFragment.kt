package com.jalvolin.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.markers.SearchFragmentAction
import com.jalvolin.android.R
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.search.databinding.SearchFragmentBinding
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The search tab. Its children (suggestions and results) go into search_fragment_container by
 * the view model's tab state.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {
    /**
     * Activity-scoped, so the tab state and the query are shared with the activity and the
     * child fragments and outlive this fragment's view.
     */
    val viewModel by activityViewModels<SearchViewModel>()

    @Inject
    lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = SearchFragmentBinding.inflate(inflater, container, false).root

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returning from another screen, not only on first
        // creation.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A search deep link and a change of user both start the search over. Tied to
        // viewLifecycleOwner, so a recreated view does not add a second observer.
        val showSection = SearchFragmentAction(this, 0)
        viewModel.tabLiveData.observe(viewLifecycleOwner) { showSection(it) }
        val reset = SearchFragmentAction(this, 1)
        viewModel.deepLinkEvent.observe(viewLifecycleOwner, EventObserver { reset(Unit) })
        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver { reset(Unit) })
    }

    /**
     * The companion is the search tab's entry in HomeTabBarActivity's tab list.
     */
    companion object : TabFragment {
        override fun newInstance(): Fragment = SearchFragment()

        override fun getTitle(): Int = R.string.tab_name_search

        override fun getIcon(): Int = R.drawable.tab_selector_search
    }
}
