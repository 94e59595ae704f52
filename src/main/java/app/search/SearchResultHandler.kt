/*
 * Handles each search response: sort options always go to resultState, while aggregation info goes
 * to pendingLoadState only when reporting is requested.
 */
package app.search

import com.jalvolin.domainmodels.search.AggregationsInfo
import com.jalvolin.domainmodels.search.SearchResultResponse

internal class SearchResultHandler(repository: SearchViewModel) : (SearchResultResponse, String, Boolean, Boolean) -> Unit {
    private val repository = repository

    override fun invoke(searchResultResponse: SearchResultResponse, url: String, shouldReport: Boolean, isFirstPage: Boolean) {
		val repository = this.repository
        // Always update sort options
		val sortOptions = SearchSortOptions(searchResultResponse.links.sort, searchResultResponse.sort?.let { sort -> "${sort.sortBy}|${sort.sortOrder}" } ?: "")
        // The current sort is joined as sortBy|sortOrder, so title and asc give "title|asc"; with
        // no sort, an empty string is passed instead.
        repository.resultState.l(sortOptions)

        // Update aggregation state only when the response is to be reported
        if (shouldReport) {
			val info = (AggregationsInfo(searchResultResponse.count, searchResultResponse.aggregationList, url))
            repository.pendingLoadState.l(info)
        }
	}
}
