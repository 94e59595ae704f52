/*
 * Wraps the remote search calls and records the result counts from each successful fetch in one
 * shared state flow of book, author and narrator counts. The per-type searches update only their
 * own count by copying the current metadata, while a suggestion search replaces all three counts
 * at once. Failed fetches leave the metadata as it was and are returned unchanged. The language
 * provider, content filter storage and discovery link provider are public so that pager source
 * factories can read them when building sources.
 */
package com.jalvolin.search.repository

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SearchRemoteDataSource
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.FacetsSearchResponse
import com.jalvolin.search.searchresult.SelectedLanguagesProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class SearchRepository(
    private val searchRemoteDataSource: SearchRemoteDataSource,
    val languageProvider: SelectedLanguagesProvider,
    val bookContentFilterStorage: BookContentFilterStorage,
    val discoveryLinkProvider: DiscoveryLinkProvider,
    val bookPagerSourceHandler: BookPagerSourceHandler,
) {
    /**
     * Cold flow that relays the handler's sort and filter state. Each collector starts its own
     * collection of that state.
     */
    val sortFilterOptionsFlow: Flow<SearchSortFilterOptions> = flow {
        bookPagerSourceHandler.searchSortFilterState.collect {
            emit(it)
        }
    }

    /**
     * All three counts start at -1 and keep that value until a successful fetch sets them.
     */
    private val _searchMetadataState = MutableStateFlow(SearchMetadata(-1, -1, -1))
    val searchMetadata: StateFlow<SearchMetadata> = _searchMetadataState

    suspend fun searchBooksByUrl(url: String): FetchResult<BookListResponse> {
        val result = searchRemoteDataSource.searchBooksByUrl(url)
        if (result is FetchSuccess) {
            // copy keeps the other two counts. For example, with authors 5 and narrators 2, a book
            // result of 40 yields (40, 5, 2).
            _searchMetadataState.value =
                searchMetadata.value.copy(
                    booksCount = result.value.count,
                )
        }
        return result
    }

    suspend fun searchAuthorsByUrl(url: String): FetchResult<ContributorSearchCollectionResponse> {
        val result = searchRemoteDataSource.searchContributorByUrl(url)
        if (result is FetchSuccess) {
            _searchMetadataState.value =
                searchMetadata.value.copy(
                    authorsCount = result.value.count,
                )
        }
        return result
    }

    /**
     * Calls the same contributor endpoint as the author search; only the count it writes differs.
     */
    suspend fun searchNarratorByUrl(url: String): FetchResult<ContributorSearchCollectionResponse> {
        val result = searchRemoteDataSource.searchContributorByUrl(url)
        if (result is FetchSuccess) {
            _searchMetadataState.value =
                searchMetadata.value.copy(
                    narratorsCount = result.value.count,
                )
        }
        return result
    }

    suspend fun searchSuggestionByUrl(url: String): FetchResult<FacetsSearchResponse> {
        val result = searchRemoteDataSource.searchSuggestionByUrl(url)
        if (result is FetchSuccess) {
            // The author and narrator counts come from the sizes of the facet lists. For example,
            // 3 author facets give an authorsCount of 3.
            _searchMetadataState.value =
                SearchMetadata(
                    booksCount = result.value.count,
                    authorsCount = result.value.facets.authors.size,
                    narratorsCount = result.value.facets.narrators.size,
                )
        }
        return result
    }
}
