package com.jalvolin.search

import com.jalvolin.common.ui.TabFragment
import com.jalvolin.android.R
import androidx.fragment.app.Fragment
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.ContainerBinding
import javax.inject.Inject
import app.livedata.ConsumableEventObserver
import searchcore.SearchViewModel
import searchfilters.FiltersSearchViewModel
import util.AppUtils

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {
    /**
     * Activity-scoped, so tab state and navigation events are shared with the activity and sibling
     * fragments and outlive this fragment's view.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val filtersViewModel by activityViewModels<FiltersSearchViewModel>()

    @Inject
    lateinit var tracker: BookListCallbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val _binding = ContainerBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returning from another screen, not only on first
        // creation.
        tracker.onItemClick(BookListType.Search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer goes away with the view and a recreated view
        // does not add a second one.
        AppUtils.observeLiveData(searchViewModel.tabLiveData, viewLifecycleOwner) { tabIndex ->
            if (!isTopFragment) {
                onChildPagerTabChanged(tabIndex)
            }
        }

        // Also bound to the view lifecycle, so navigation runs only while this view exists.
        searchViewModel.navigationEvents.observe(
            viewLifecycleOwner,
            ConsumableEventObserver { event ->
                when (event) {
                    is SearchNavigationEvents.Audiobooks -> pagerNavigation.goToAudiobooks()
                    is SearchNavigationEvents.AudiobooksWithSearch -> pagerNavigation.goToAudiobooks(
                        event.query
                    )

                    is SearchNavigationEvents.Ebooks -> pagerNavigation.goToEbooks()
                    is SearchNavigationEvents.EbooksWithSearch -> pagerNavigation.goToEbooks(event.query)
                    is SearchNavigationEvents.AuthorWithSearch -> pagerNavigation.goToAuthors(event.query)
                    is SearchNavigationEvents.MagazinesWithSearch -> pagerNavigation.goToMagazines(
                        event.query
                    )

                    is SearchNavigationEvents.NarratorWithSearch -> pagerNavigation.goToNarrators(
                        event.query
                    )
                }
            }
        )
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
