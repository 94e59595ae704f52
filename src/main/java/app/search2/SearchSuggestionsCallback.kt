/*
 * Reacts to observed values for the search suggestions fragment, choosing the action by variant
 * and casting the value to the type that variant expects. It toggles the loading and clear
 * controls from a SearchResult, opens the keyboard for the suggestions focus section, and writes
 * strings into the query or the search input. Branches that touch the binding require the
 * fragment's view to exist, because binding is read with !!.
 */
package app.search2

import android.widget.ImageButton
import android.widget.ProgressBar
import app.markers.SearchFocusSection
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import com.jalvolin.extensions.ViewExtensions

class SearchSuggestionsCallback(
    val fragment: SearchSuggestionsFragment,
    val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // Example: with ResultLoading the progress bar is visible and the clear button is
                // hidden. With NoResult both are hidden. Any other result hides the bar and shows
                // the button.
                val searchResult = value as SearchResult
                val binding = fragment.binding!!
                val loadingProgressbar: ProgressBar = binding.searchBar.loadingProgressbar
                ViewExtensions.setVisible(loadingProgressbar, searchResult is ResultLoading)
                val binding1 = fragment.binding!!
                val clearSearchButton: ImageButton = binding1.searchBar.clearSearchButton
                ViewExtensions.setShown(
                    clearSearchButton,
                    !(searchResult == NoResult || searchResult == ResultLoading),
                )
            }
            1 -> {
                // Any other focus section does nothing here; the keyboard is not hidden.
                val searchView = value as SearchFocusSection
                if (searchView == SearchFocusSection.SearchSuggestions) {
                    fragment.showKeyboard()
                }
            }
            2 -> {
                val searchSample = value as String
                // Variants 2, 4 and every value not listed all route a String to setQuery. Variant
                // 3 instead writes directly into the input field.
                fragment.setQuery(searchSample)
            }
            3 -> {
                val query = value as String
                val binding = fragment.binding!!
                binding.searchBar.searchInput.setText(query)
            }
            4 -> {
                val searchSample = value as String
                fragment.setQuery(searchSample)
            }
            5 -> {
                val text = value as String?
                val binding = fragment.binding!!
                // The text is filled in only while the input is empty, so this never overwrites
                // what the user typed.
                if (binding.searchBar.searchInput.text.toString().length == 0) {
                    // A null text reaches this !! only when the input is empty, and then it
                    // throws. An empty text leaves the input unchanged.
                    if (text!!.length > 0) {
                        val binding1 = fragment.binding!!
                        binding1.searchBar.searchInput.setText(text)
                    }
                }
            }
            else -> {
                val query = value as String
                fragment.setQuery(query)
            }
        }
    }
}
