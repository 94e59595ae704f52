/*
 * Pages author search results. It turns the query, languages and erotic-content flag into a
 * default author-tab route, and fetches later pages by URL through the repository. Paging itself
 * happens in ContributorSearchPagerSource, along with any use of initialContributor.
 */
package com.jalvolin.search.repository

import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.discovery.TabSearchParams
import com.jalvolin.domainmodels.search.SearchContributor

class AuthorSearchPagerSource(
    val searchRepository: SearchRepository,
    discoveryLinkProvider: DiscoveryLinkProvider,
    initialContributor: List<SearchContributor>?,
    val languages: List<String>,
    val includeEroticContent: Boolean,
    val query: String,

    ) : ContributorSearchPagerSource(discoveryLinkProvider, initialContributor) {
    /**
     * Page URLs come from outside this class; this method only forwards them to
     * searchAuthorsByUrl.
     */
    override suspend fun searchContributorByUrl(url: String) =
        searchRepository.searchAuthorsByUrl(url)


    override fun createDefaultApiRoute(): ApiRoute {
        // Every search parameter comes from the constructor, so a changed query needs a new
        // source.
        return ApiRoute.SearchTabAuthors(TabSearchParams(query = query, languages = languages, includeErotic = includeEroticContent))
    }
}
