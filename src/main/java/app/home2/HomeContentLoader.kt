/*
 * Loads the first page of home content for a HomeViewModel and publishes Loading, then Error or
 * Success, through its loadState.
 */
package app.home2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.domainmodels.state.LoadState

internal suspend fun loadHomeContent(viewModel: HomeViewModel) {
    viewModel.loadState.value = LoadState.Loading
    val result = viewModel.contentService.fetchLanguageCodes(viewModel.baseUrl + "/my/views/home?offset=0&limit=10")

    when (result) {
        is FetchFailure -> viewModel.loadState.value = LoadState.Error(result.error)
        is FetchSuccess -> viewModel.loadState.value = LoadState.Success((result.data as DynamicContentItemList).contentItems)
    }
}
