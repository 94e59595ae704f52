/*
 * Handles clicks for the search suggestions screen, with two behaviours chosen by variant. Variant
 * 0 dismisses the keyboard from the search input and moves the view model's focus to the search
 * results. Every other variant asks the fragment to clear the search.
 */
package app.search2

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.markers.SearchFocusSection
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment

class SearchClickListener(
    val fragment: SearchSuggestionsFragment,
    val variant: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // The fragment's binding must be non-null when this click arrives, or the !!
                // throws.
                val binding = fragment.binding!!
                val searchInput: View = binding.searchBar.searchInput
                // If the service is not an InputMethodManager, the input keeps its focus and the
                // keyboard stays, but the focus section below is still switched.
                val systemService = searchInput.context.getSystemService("input_method")
                val manager: InputMethodManager? =
                    if (systemService is InputMethodManager) systemService else null
                // Clear focus and hide the keyboard.
                if (manager != null) {
                    searchInput.clearFocus()
                    manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
                }
                fragment.viewModel().setFocusSection(SearchFocusSection.SearchResult)
            }
            else -> {
                // Only this branch avoids the binding, so it does not need a live view.
                fragment.clearSearch()
            }
        }
    }
}
