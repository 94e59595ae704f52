package com.jalvolin.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.markers.SearchFocusSection
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.search.searchresult.SearchResultFragment
import com.jalvolin.search.searchresult.SearchState
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The search tab through the graph: a query typed in the suggestions is searched in the results.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    @Test
    fun aQueryTypedInTheSuggestionsIsSearchedInTheResults() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        activity.supportFragmentManager.beginTransaction().add(SearchFragment(), "search-tab").commitNow()
        ShadowLooper.idleMainLooper()
        val search = activity.supportFragmentManager.findFragmentByTag("search-tab") as SearchFragment

        search.viewModel.setTab(SearchFocusSection.SearchSuggestions)
        ShadowLooper.idleMainLooper()
        val suggestions = search.childFragmentManager.fragments.filterIsInstance<SearchSuggestionsFragment>().single()
        val input = suggestions.requireView().findViewById<EditText>(R.id.search_input)
        input.setText("Dune")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()

        // A typed query has no search link: the results hold it, and each tab loads its own pages.
        val results = search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        assertEquals(SearchState.ValidResult("Dune", null, null), results.viewModel.searchResultState.value)
    }
}
