/*
 * Commits a search when the keyboard's search action fires. It reads the typed text, records a
 * tracking event, hides the keyboard, and saves the query in a coroutine. It then moves focus to
 * the results, resets the filter selection, and publishes a new SearchData for the input. The
 * search view model stores the query, while the fragment's other view model holds the focus,
 * filter and search state.
 */
package app.search2

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.markers.SearchFocusSection
import app.playback.bookflow.TrackingEvents
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import filters.FilterSelection
import kotlinx.coroutines.launch
import app.paging.SearchData

class SearchEditorActionListener(val fragment: SearchSuggestionsFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(inputView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // 3 is EditorInfo.IME_ACTION_SEARCH.
        if (actionId == 3) {
            val binding = fragment.binding!!
            val input = binding.searchBar.searchInput.text.toString()
            val tracker = fragment.tracker
            // The same map is passed twice to buildEvent, and its only entry is the raw input
            // text, which may be empty.
            val map = LinkedHashMap<String, Any>()
            map["input"] = input
            tracker.track(TrackingEvents.buildEvent(2, map, "schema_version", "commit_search", map))
            val systemService = inputView.context.getSystemService("input_method")
            val manager: InputMethodManager? =
                if (systemService is InputMethodManager) systemService else null
            // Clear focus and hide the keyboard.
            if (manager != null) {
                inputView.clearFocus()
                manager.hideSoftInputFromWindow(inputView.windowToken, 0)
            }
            val searchViewModel = fragment.searchViewModel()
            // The save runs asynchronously in the view model's scope, so the focus and search
            // updates below do not wait for it to finish.
            searchViewModel.viewModelScope.launch(block = SaveSearchQueryCoroutine(searchViewModel, input))
            val viewModel = fragment.viewModel()
            val section = SearchFocusSection.SearchResult
            viewModel.focusSection.update(section)
            val viewModel1 = fragment.viewModel()
            val searchData = SearchData(input, null)
            val filterState = viewModel1.filterState
            // The selection is reset before searchData is assigned, so at the moment the new query
            // is published the old selection is already gone.
            val selection = FilterSelection(-1, -1, -1)
            filterState.selection.update(selection)
            viewModel1.searchData.value = searchData
            handled = true
        }
        // Returning false for every other action leaves that action to the TextView's default
        // handling.
        return handled
    }
}
