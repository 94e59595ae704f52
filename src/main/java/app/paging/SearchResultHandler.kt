/*
 * Turns a result into navigation or a search, depending on kind. Kind 0 opens details for a Book,
 * and kind 1 opens details with badge tracking for a ContextMenuMyBookInfo using a default
 * ContextMenuConfig. Any other kind runs a search for SearchData. The result is cast by kind, so a
 * wrong type throws ClassCastException.
 */
package app.paging

import androidx.lifecycle.viewModelScope
import app.contextmenu.ContextMenuMyBookInfo
import timber.log.Timber
import com.jalvolin.domainmodels.Book
import com.jalvolin.search.searchresult.SearchResultFragment
import contextmenu.ContextMenuConfig
import kotlinx.coroutines.launch

internal class SearchResultHandler(
    private val kind: Int,
    private val fragment: SearchResultFragment,
) : Function1<Any?, Unit> {
  override fun invoke(result: Any?) {
    when (kind) {
      0 -> {
        val book = result as Book
        fragment.userBooksNavigation.openBookDetails(fragment.requireActivity(), book)
      }
      1 -> {
        val bookInfo = result as ContextMenuMyBookInfo
        fragment.userBooksNavigation.openBookDetailsWithBadge(
            fragment.requireActivity(),
            bookInfo.book,
            ContextMenuConfig(),
            bookInfo.badgeTrackingData,
        )
      }
      else -> {
        val searchData = result as SearchData
        val query = searchData.query
        // The input text is set before branching, so the field shows the query whichever search
        // runs.
        fragment.binding.searchBinding.searchInput.setText(query)
        val actionUrl = searchData.actionUrl
        // With an action url, the query goes to searchRange together with that url. Without one,
        // search gets only the query.
        if (actionUrl != null) {
          val viewModel = fragment.viewModel
          Timber.d("Searching from halLink: $actionUrl, query is: $query")
          // Launched in viewModelScope, so the search continues after this call returns and is
          // bound to the view model's lifetime, not the fragment's.
          viewModel.viewModelScope.launch { viewModel.searchRange(query, actionUrl) }
        } else {
          val viewModel2 = fragment.viewModel
          Timber.d("Searching from query, query is: $query")
          viewModel2.viewModelScope.launch { viewModel2.search(query) }
        }
      }
    }
  }
}
