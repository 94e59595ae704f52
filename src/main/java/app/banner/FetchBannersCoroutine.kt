/*
 * Loads the suggestion list from the repository, resolves every item to a banner concurrently and
 * publishes either the banners or an error into mutableBannerState.
 */
package app.banner

import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun DynamicBannerViewModel.fetchBanners(coroutineScope: CoroutineScope) {
    // repositoryHolder.wrapped must be a DynamicContentRepository; any other type throws
    // ClassCastException here.
    val result = (repositoryHolder.wrapped as DynamicContentRepository).fetchSuggestions()
    val contentItems = when (result) {
        is FetchFailure -> {
            mutableBannerState.setValue(UserStatsErrorState(result.error))
            // On failure the error is published and no item fetch is started.
            return
        }
        is FetchSuccess -> (result.data as DynamicContentItemList).contentItems
    }
    // Each item is resolved to its banner in parallel.
    val results = contentItems.map { item -> coroutineScope.async { fetchItemLink(item) } }
    // awaitAll rethrows if any item fetch throws, and then no state is set. Null results are
    // dropped, so three items with one null give two banners.
    val banners = results.awaitAll().filterNotNull()
    if (!banners.isEmpty()) {
        mutableBannerState.setValue(UserStatsLoadingComplete(banners))
    } else {
        // Both an empty item list and all-null results end here, as an error rather than an empty
        // success.
        mutableBannerState.setValue(UserStatsErrorState(Exception("No banners fetched")))
    }
}
