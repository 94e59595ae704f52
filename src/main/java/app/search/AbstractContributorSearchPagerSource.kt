/*
 * Loads one page of contributors per call. If the constructor's initial list is non-null, the
 * first call serves it once; every other call fetches from a URL and wraps the contributors with
 * the response's next link, or wraps the failure in L0_2. The URL is the key from params.a() when
 * present, otherwise the one the repository resolves from the subclass's createRequest().
 * Subclasses also choose the fetch through fetchPage.
 */
package app.search

import timber.log.Timber

import app.discovery.DiscoveryRepository
import app.navigation.ReportReviewDialog
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.SearchContributor
import app.state5.K0_2
import app.state5.L0_2
import app.state5.M0_2
import app.state5.N0_2
import app.state5.O0_2
import app.state5.P0_2

/**
 * Contributor search paging source.
 */
abstract class AbstractContributorSearchPagerSource(
    private val discoveryLinkProvider: DiscoveryRepository,
    private val initialContributors: List<SearchContributor>?,
) : O0_2<String, SearchContributor>() {

    /**
     * Per-instance flag: once true, the initial list is never served again by this instance, even
     * if that list was empty.
     */
    private var initialContentReported = false

    override suspend fun c(params: K0_2<String>): N0_2<String, SearchContributor> {
        return loadContributors(params)
    }

    private suspend fun loadContributors(params: K0_2<String>): N0_2<String, SearchContributor> {
        // If this is the first load and we have initial content, use it
        if (!initialContentReported && initialContributors != null) {

            Timber.d("ContributorSearchPagerSource, has initial content contributors.size: ${initialContributors.size}")

            // Set before returning so that a second call on the same instance falls through to the
            // URL fetch path.
            initialContentReported = true

            // Both keys are null here, unlike the fetched branch, which passes the response's next
            // link as the last argument.
            return M0_2(
                initialContributors,
                null,
                null,
            )
        }

        // Resolve URL: paging key takes priority, otherwise the discovery link for the request
        val url = params.a()
            ?: discoveryLinkProvider.resolveUrl(createRequest())

        Timber.d("ContributorSearchPagerSource, URL: $url")

        // Execute request
        return when (val result = fetchPage(url)) {
            is FetchSuccess ->{
				
				Timber.d("ContributorSearchPagerSource, load success contributors, size: ${(result.data as ContributorSearchCollectionResponse).contributors.size}")

            M0_2(
                (result.data  as  ContributorSearchCollectionResponse).contributors,
                null,
                ( result.data  as  ContributorSearchCollectionResponse).links.next?.href,
            )
			}
            is FetchFailure -> L0_2(result.result)
        }
    }
	abstract fun createRequest(): ReportReviewDialog
	abstract suspend fun fetchPage(url: String): FetchResult<ContributorSearchCollectionResponse>
    /**
     * Always null, whatever the state holds.
     */
    override fun a(
        state: P0_2<String, SearchContributor>
    ): String? = null
}
