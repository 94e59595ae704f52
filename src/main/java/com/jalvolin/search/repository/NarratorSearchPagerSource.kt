/*
 * Supplies narrator search to the contributor paging base class. It builds the narrator-tab API
 * route from the query, languages and erotic setting, and fetches each URL through the
 * repository's narrator search.
 */
package com.jalvolin.search.repository

import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.discovery.TabSearchParams
import com.jalvolin.domainmodels.search.SearchContributor

class NarratorSearchPagerSource(
    private val searchRepository: SearchRepository,
    discoveryLinkProvider: DiscoveryLinkProvider,
    discoveryListData: List<SearchContributor>?,
    val languages: List<String>,
    val includeEroticContent: Boolean,
    val query: String,
) : ContributorSearchPagerSource(discoveryLinkProvider = discoveryLinkProvider, discoveryListData = discoveryListData) {

    /**
     * Query, languages and the erotic setting are fixed per instance, so new search terms need a
     * new source.
     */
    override fun createDefaultApiRoute(): ApiRoute {
        return ApiRoute.SearchTabNarrators(
            params = TabSearchParams(
                query = query,
                languages = languages,
                includeErotic = includeEroticContent
            )
        )
    }

    override suspend fun searchContributorByUrl(url: String) =
        searchRepository.searchNarratorByUrl(url)
}
