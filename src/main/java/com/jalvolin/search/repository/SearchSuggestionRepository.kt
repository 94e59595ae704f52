package com.jalvolin.search.repository

import com.jalvolin.domain.datasource.remote.SearchSuggestionsRemoteDataSource

/**
 * Fetches the suggestions for a typed query from the suggestions data source.
 */
class SearchSuggestionRepository(
    private val searchSuggestionsRemoteDataSource: SearchSuggestionsRemoteDataSource,
) {
    suspend fun fetchSearchSuggestions(query: String, contentLanguages: List<String>, isBeta: Boolean) =
        searchSuggestionsRemoteDataSource.fetchSearchSuggestions(query, contentLanguages, isBeta)
}
