/*
 * Turns search parameters into result states sent to a collector: either empty, or loading
 * followed by a local result or a fetched one.
 */
package app.paging

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector

class SearchFetchJob(
    private val params: SearchData,
    private val authorsVm: AuthorsViewModel
) {
    suspend fun run(collector: FlowCollector<SearchResult>) {
        val query = params.query
        val url = params.actionUrl

        // With no query and no URL, only SearchEmpty is sent and no loading state.
        if (query.isEmpty() && (url == null || url.isEmpty())) {
            collector.emit(SearchEmpty)
            return
        }

        collector.emit(SearchLoading)

        // A query without a URL yields a result with no response, and nothing is fetched.
        if (url == null || url.isEmpty()) {
            collector.emit(ValidResult(query, null))
            return
        }

        // A fetch failure becomes ErrorResult; any other response type throws.
        val result = when (val response = authorsVm.searchViewModel.searchBooks(url)) {
            is FetchFailure -> ErrorResult(response.error)
            is FetchSuccess -> ValidResult(query = query, searchResultResponse = response.data)
            else -> throw NoWhenBranchMatchedException()
        }
        collector.emit(result)
    }
}
