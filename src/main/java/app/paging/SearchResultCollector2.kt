/*
 * Writes incoming values into the view model's state: paging data goes straight to one result
 * flow, while search states reset or fill all three flows, then start follow-up work.
 */
package app.paging

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.ui.common2.UiHelpers
import com.jalvolin.domainmodels.search.toAggregationsInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// filterType 0 handles search states; 1 to 3 forward paging data to one of the result flows
class SearchResultCollector2(
    private val authorsVm: AuthorsViewModel,
    private val filterType: Int
) : FlowCollector<Any?> {

    /**
     * A value that is not PagingData for types 1 to 3, or not a SearchResult for type 0, throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (filterType) {
            0 -> handleAll(value as SearchResult)
            1 -> authorsVm.audioFlow.value = value as PagingData<Any>
            2 -> authorsVm.ebookFlow.value = value as PagingData<Any>
            else -> authorsVm.podcastFlow.value = value as PagingData<Any>
        }
    }

    private fun handleAll(value: SearchResult) {
        when (value) {
            is ValidResult -> {
                val response = value.searchResultResponse
                // A result without a response sets the aggregation info to null.
                authorsVm.searchViewModel.pendingLoadState.value =
                    response?.toAggregationsInfo()

                // Each follow-up runs in its own coroutine in the view model scope, so they run
                // independently and are not awaited here.
                authorsVm.viewModelScope.launch {
                    BannerEvent(authorsVm, value.query, value).run()
                }
                authorsVm.viewModelScope.launch {
                    RatingRemoteSource(authorsVm, value.query, value).run()
                }
                authorsVm.viewModelScope.launch {
                    BannerWidthCallback(authorsVm, value.query, value).run()
                }
            }
            is ErrorResult -> {
                authorsVm.audioFlow.value = UiHelpers.errorState(value.error)
                authorsVm.ebookFlow.value = UiHelpers.errorState(value.error)
                authorsVm.podcastFlow.value = UiHelpers.errorState(value.error)
            }
            is SearchLoading -> {
                // Loading puts the helper's empty state in each flow; the final branch, reached by
                // SearchEmpty and any other state, clears them with PagingData.empty().
                authorsVm.audioFlow.value = UiHelpers.emptyState()
                authorsVm.ebookFlow.value = UiHelpers.emptyState()
                authorsVm.podcastFlow.value = UiHelpers.emptyState()
            }
            else -> {
                authorsVm.audioFlow.value = PagingData.empty()
                authorsVm.ebookFlow.value = PagingData.empty()
                authorsVm.podcastFlow.value = PagingData.empty()
            }
        }
        // uiState is set last, after the result flows hold the matching data.
        authorsVm.uiState.value = value
    }
}
