package app.markers

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.jalvolin.android.R
import com.jalvolin.search.SearchFragment
import com.jalvolin.search.searchresult.SearchResultFragment
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment

class SearchFragmentAction(
  val fragment: SearchFragment,
  private val kind: Int
) : Function1<Any?, Unit> {
  // Kind 0 shows the child fragment for a focus section; any other kind resets the search
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // Throws ClassCastException if the value is not a SearchFocusSection.
        val section = value as SearchFocusSection
        // Ordinal 0 shows suggestions and ordinal 1 shows results; any other ordinal throws.
        when (section.ordinal) {
          0 -> fragment.childFragmentManager
            .beginTransaction()
            .apply {
              replace(R.id.search_fragment_container, SearchSuggestionsFragment(), "SearchSuggestionsFragment")
              commit()
            }
          1 -> fragment.childFragmentManager
            .beginTransaction()
            .apply {
              // This tag must match the lookup in the reset branch, or the reset will not find the
              // fragment.
              replace(R.id.search_fragment_container, SearchResultFragment(), "SearchResultNewFragment")
              commit()
            }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      else -> {
        // A reset always returns to the SearchResult tab with an empty query.
        fragment.viewModel.resetSearch()
        val resultFragment = fragment.childFragmentManager
          .findFragmentByTag("SearchResultNewFragment") as? SearchResultFragment
        // Without an added result fragment, its keyboard is left as it is.
        if (resultFragment != null) {
          val searchInput = resultFragment.binding.searchInputLayout.searchInput
          // Hide the soft keyboard once the input is cleared
          val manager = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
          if (manager != null) {
            // Focus is cleared first so the input does not keep focus after the keyboard is
            // hidden.
            searchInput.clearFocus()
            manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
          }
        }
      }
    }
  }
}
