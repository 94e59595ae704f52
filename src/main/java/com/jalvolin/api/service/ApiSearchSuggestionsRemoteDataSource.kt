package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.SearchSuggestionsApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SearchSuggestionsRemoteDataSource
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.discovery.TabSearchParams
import com.jalvolin.domainmodels.SearchSuggestion

/**
 * The request URL comes from DiscoveryLinkProvider for the search-tab suggestions route, built
 * from the query, content languages and beta flag.
 */
class ApiSearchSuggestionsRemoteDataSource(
    private val searchSuggestionsApi: SearchSuggestionsApi,
    private val discoveryLinkProvider: DiscoveryLinkProvider,
) : SearchSuggestionsRemoteDataSource {

    /**
     * Type strings are matched exactly and case-sensitively, so "author" counts as unknown. An
     * empty suggestions list yields an empty result.
     */
    override suspend fun fetchSearchSuggestions(
        query: String,
        contentLanguages: List<String>,
        isBeta: Boolean,
    ): FetchResult<List<SearchSuggestion>> = searchSuggestionsApi
        .searchSuggestions(
            urlString = discoveryLinkProvider.getUrl(
                apiRoute = ApiRoute.SearchTabSuggestions(
                    TabSearchParams(query, contentLanguages, isBeta),
                ),
            ),
        )
        .mapSuccess { response ->
            response.suggestions.map { dto ->
                // 7 marks a suggestion type this client does not know
                val suggestionType = when (dto.suggestionType) {
                    "BookTitle" -> 1
                    "Series" -> 2
                    "Author" -> 3
                    "Narrator" -> 4
                    "Keyword" -> 5
                    "Category" -> 6
                    else -> 7
                }
                // Every suggestion is mapped first, and the filter below removes those marked 7.
                // The rest keep the order the server sent.
                SearchSuggestion(
                    searchString = dto.value,
                    suggestionType = suggestionType,
                    score = dto.score,
                    highlightValue = dto.highlightValue,
                    searchLinks = dto.links.searchLink.href,
                )
            }.filterNot { it.suggestionType == 7 }
        }
}
