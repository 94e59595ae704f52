/*
 * Collects the fragment view model's results; collectLatest cancels handling of an older value
 * when a newer one arrives.
 */
package app.paging

import com.jalvolin.search.searchresult.SearchResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SearchStateCollector(
    private val fragment: SearchResultFragment
) {
    suspend fun collectState(scope: CoroutineScope) {
        fragment.viewModel.results.collectLatest(SearchStateCollectorCollector(fragment))
    }
}
