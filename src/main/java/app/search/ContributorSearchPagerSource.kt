/*
 * Picks the request route and the fetch call by kind: 0 selects the authors route and
 * searchContributors, and any other value selects the narrators route and
 * searchContributorsWithCount.
 */
package app.search

import app.discovery.DiscoveryRepository
import app.discovery.SearchTabAuthorsRoute
import app.discovery.SearchTabNarratorsRoute
import app.discovery.TabSearchParams
import app.navigation.ReportReviewDialog
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.SearchContributor

/**
 * Contributor search paging source.
 */
class ContributorSearchPagerSource(
    private val repository: SearchViewModel,
    discoveryLinkProvider: DiscoveryRepository,
    initialContributors: List<SearchContributor>?,
    private val initialContributors2: ArrayList<SearchContributor>,
    private val enableFilters: Boolean,
    private val query: String?,
    private val kind: Int
) : AbstractContributorSearchPagerSource(discoveryLinkProvider, initialContributors) {

    /**
     * Both routes get the same TabSearchParams built from query, the filter flag and
     * initialContributors2. The base class calls this only when params.a() yields no key.
     */
    override fun createRequest(): ReportReviewDialog {
    return when (kind) {
		0 ->  SearchTabAuthorsRoute(TabSearchParams(query, enableFilters, initialContributors2))
		else -> SearchTabNarratorsRoute(TabSearchParams(query, enableFilters, initialContributors2))
		}
    }
	override suspend fun fetchPage(url: String): FetchResult<ContributorSearchCollectionResponse> {
        // Any kind other than 0 falls to else, so kind 2 goes to searchContributorsWithCount, the
        // same as kind 1.
        return when (kind) {
		0 ->  repository.searchContributors(url)
		else -> repository.searchContributorsWithCount(url)
		}
    }
}
