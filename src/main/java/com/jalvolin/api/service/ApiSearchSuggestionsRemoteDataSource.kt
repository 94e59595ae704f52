/*
 * Fetches typed search suggestions for a typed query. The request URL is not passed in but built
 * by the discovery link provider from a SearchTabSuggestions route, whose params carry the query,
 * content languages and beta flag. The suggestions API is called with that URL, and its response
 * is mapped to SearchSuggestion values whose action link is the href of each entry's search link.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.SearchSuggestionsApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SearchSuggestionsRemoteDataSource
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.discovery.TabSearchParams
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType

class ApiSearchSuggestionsRemoteDataSource(
    private val searchSuggestionsApi: SearchSuggestionsApi,
    private val discoveryLinkProvider: DiscoveryLinkProvider,
) : SearchSuggestionsRemoteDataSource {

    /**
     * isBeta is sent as the includeErotic search parameter, and contentLanguages goes in as
     * languages unchanged, so an empty list is forwarded as empty. The type match is exact and
     * case-sensitive: an entry typed "bookTitle" becomes Unknown and is dropped.
     */
    override suspend fun fetchSearchSuggestions(
        query: String,
        contentLanguages: List<String>,
        isBeta: Boolean,
    ): FetchResult<List<SearchSuggestion>> = searchSuggestionsApi
        .searchSuggestions(
            url = discoveryLinkProvider.getUrl(
                route = ApiRoute.SearchTabSuggestions(
                    TabSearchParams(query = query, languages = contentLanguages, includeErotic = isBeta),
                ),
            ),
        )
        .mapSuccess { response ->
            response.suggestions.map { dto ->
                // Unknown marks a suggestion type this client does not know
                val suggestionType = when (dto.suggestionType) {
                    "BookTitle" -> SuggestionsType.BookTitle
                    "Series" -> SuggestionsType.Series
                    "Author" -> SuggestionsType.Author
                    "Narrator" -> SuggestionsType.Narrator
                    "Keyword" -> SuggestionsType.Keyword
                    "Category" -> SuggestionsType.Category
                    else -> SuggestionsType.Unknown
                }
                // Every suggestion is mapped first, and the filter below removes the unknown ones.
                // The rest keep the order the server sent.
                SearchSuggestion(
                    value = dto.value,
                    suggestionType = suggestionType,
                    score = dto.score,
                    highlightValue = dto.highlightValue,
                    actionLink = dto.links.searchLink.href,
                )
            }.filterNot { it.suggestionType == SuggestionsType.Unknown }
        }
}
