package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.SearchApi
import com.jalvolin.api.model.toBookListResponse
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SearchRemoteDataSource
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.Facets
import com.jalvolin.domainmodels.search.FacetsSearchResponse
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.Sort

/**
 * Turns search API responses into domain models. Each method takes a complete URL and does not
 * build or change it.
 */
class ApiSearchRemoteDataSource(private val searchApi: SearchApi) : SearchRemoteDataSource {

    override suspend fun searchBooksByUrl(url: String): FetchResult<BookListResponse> =
        searchApi
            .searchBooksByUrl(url)
            .mapSuccess { it.toBookListResponse() }

    /**
     * Each contributor keeps only its id, name and books link. Links, count, isCapped and the
     * language filter are copied across unchanged.
     */
    override suspend fun searchContributorByUrl(url: String): FetchResult<ContributorSearchCollectionResponse> =
        searchApi
            .searchContributorByUrl(url)
            .mapSuccess { contributorCollection ->
                ContributorSearchCollectionResponse(
                    contributors = contributorCollection.embedded.apiSearchContributors.map {
                        SearchContributor(
                            id = it.id,
                            name = it.name,
                            books = it.bookLinks.books,
                        )
                    },
                    links = ContributorSearchCollectionResponse.Links(
                        self = contributorCollection.links.self,
                        prev = contributorCollection.links.prev,
                        next = contributorCollection.links.next,
                    ),
                    count = contributorCollection.count,
                    isCapped = contributorCollection.isCapped,
                    filter = ContributorSearchCollectionResponse.Filter(
                        languages = contributorCollection.filter.languages,
                    ),
                    sort = contributorCollection.sort?.let {
                        // Sort stays null when the response carries none, so no default order is
                        // assumed here.
                        Sort(
                            it.sortBy,
                            it.sortOrder,
                        )
                    },
                )
            }

    /**
     * Authors and narrators map to the same SearchContributor shape, so only the list they sit in
     * tells them apart. A facet carries a name and a books link but no contributor id, so its
     * entries get FACET_CONTRIBUTOR_ID (-1, the id of Contributor.EMPTY) and keep the books link,
     * which their rows open. The books section reuses the same mapping as searchBooksByUrl.
     */
    override suspend fun searchSuggestionByUrl(url: String): FetchResult<FacetsSearchResponse> = searchApi.searchSuggestionByUrl(url).mapSuccess { dto ->
        FacetsSearchResponse(
            count = dto.count,
            facets = Facets(
                authors = dto.facets.authors.map {
                    SearchContributor(
                        id = FACET_CONTRIBUTOR_ID,
                        name = it.name,
                        books = it.links.booksLink,
                    )
                },
                narrators = dto.facets.narrators.map {
                    SearchContributor(
                        id = FACET_CONTRIBUTOR_ID,
                        name = it.name,
                        books = it.links.booksLink,
                    )
                },
            ),
            books = dto.books.toBookListResponse(),
        )
    }

    private companion object {
        const val FACET_CONTRIBUTOR_ID = -1
    }
}
