package app.markers

import android.view.inputmethod.InputMethodManager
import app.livedata.ConsumableEvent
import app.paging.SearchData
import app.search.SearchPosition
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
              // This tag and "SearchResultNewFragment" must match the lookups in the reset branch,
              // or the reset will not find the fragments.
              replace(2131362787, SearchSuggestionsFragment(), "SearchSuggestionsFragment")
              commit()
            }
          1 -> fragment.childFragmentManager
            .beginTransaction()
            .apply {
              replace(2131362787, SearchResultFragment(), "SearchResultNewFragment")
              commit()
            }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      else -> {
        val viewModel = fragment.viewModel
        // A reset always returns to the SearchResult tab.
        viewModel.mutableTabState.value = SearchFocusSection.SearchResult
        fragment.queryViewModel.query.value = ""
        val suggestionsFragment = fragment.childFragmentManager
          .findFragmentByTag("SearchSuggestionsFragment") as? SearchSuggestionsFragment
        suggestionsFragment?.reset()
        val resultFragment = fragment.childFragmentManager
          .findFragmentByTag("SearchResultNewFragment") as? SearchResultFragment
        // Without an added result fragment, its input, search state and keyboard are left as they
        // are.
        if (resultFragment != null) {
          resultFragment.binding.searchBar.searchInput.text.clear()
          val resultViewModel = resultFragment.viewModel
          val searchData = SearchData("", null)
          resultViewModel.searchRepository.position.value = SearchPosition(-1, -1, -1)
          resultViewModel.mutableSearchState.value = searchData
          resultFragment.viewModel.mutableQueryEvents.value = ConsumableEvent("")
          val searchInput = resultFragment.binding.searchBar.searchInput
          // Hide the soft keyboard once the input is cleared
          val manager = searchInput.context.getSystemService("input_method") as? InputMethodManager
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
