/*
 * Mirrors each emitted search query into the search input and places the cursor at its end, or at
 * 0 for null.
 */
package app.paging

import com.jalvolin.search.searchresult.SearchResultFragment

internal suspend fun SearchResultFragment.collectSearchResults() {
  viewModel.searchQuery.collect { query: String? ->
    binding.searchBinding.searchInput.setText(query)
    this.binding.searchBinding.searchInput.setSelection(query?.length ?: 0)
  }
}
