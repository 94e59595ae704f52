/*
 * Builds a new ContributorSearchPagerSource on each invoke from the view model's link provider,
 * its sort entries and its filter flag.
 */
package app.search

import app.sorting.SortingStorageImpl
import com.jalvolin.domainmodels.search.SearchContributor

internal class ContributorViewModel(kind: Int, viewModel: SearchViewModel, list: List<SearchContributor>, query: String) : () -> Any? {
    private val kind = kind
    private val query = query
    private val viewModel = viewModel
    private val list = list

	override fun invoke(): Any? {
        return when (kind) {
		// The kind is swapped when passed on: 0 here builds a source with kind 1 (narrators), and
		// any other value builds one with kind 0 (authors).
		0 ->  ContributorSearchPagerSource( viewModel, viewModel.discoveryLinkProvider,list, (viewModel.sortingStorage as SortingStorageImpl).getAll(),  viewModel.bookContentFilterStorage.isEnabled(),  query,1)
		else ->  ContributorSearchPagerSource( viewModel, viewModel.discoveryLinkProvider,list, (viewModel.sortingStorage as SortingStorageImpl).getAll(),  viewModel.bookContentFilterStorage.isEnabled(),  query,0)
		}
    }
}
