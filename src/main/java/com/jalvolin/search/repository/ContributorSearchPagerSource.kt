package com.jalvolin.search.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.SearchContributor
import timber.log.Timber

/**
 * Pages contributor search results by the server's next links. The contributors that came with
 * the search (discoveryListData) are served once, as the first page; later loads fetch.
 */
abstract class ContributorSearchPagerSource(
    private val discoveryLinkProvider: DiscoveryLinkProvider,
    private val discoveryListData: List<SearchContributor>?,
) : PagingSource<String, SearchContributor>() {

    private var initialContentReported = false

    abstract suspend fun searchContributorByUrl(url: String): FetchResult<ContributorSearchCollectionResponse>

    /**
     * The route whose URL is loaded when a load has no paging key.
     */
    abstract fun createDefaultApiRoute(): ApiRoute

    override fun getRefreshKey(state: PagingState<String, SearchContributor>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SearchContributor> {
        if (!initialContentReported && discoveryListData != null) {
            initialContentReported = true
            return LoadResult.Page(discoveryListData, prevKey = null, nextKey = null)
        }
        val url = params.key ?: discoveryLinkProvider.getUrl(createDefaultApiRoute())
        Timber.d("ContributorSearchPagerSource, URL: $url")
        return when (val result = searchContributorByUrl(url)) {
            is FetchSuccess -> LoadResult.Page(
                result.value.contributors,
                prevKey = null,
                nextKey = result.value.links.next?.href,
            )
            is FetchFailure -> LoadResult.Error(result.throwable)
        }
    }
}
