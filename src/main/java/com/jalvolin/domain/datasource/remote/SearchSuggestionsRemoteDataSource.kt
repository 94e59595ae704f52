/*
 * Declares a suspending fetch of search suggestions for a query, taking a list of content
 * languages and a beta flag.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.SearchSuggestion

interface SearchSuggestionsRemoteDataSource {
    suspend fun fetchSearchSuggestions(
        query: String,
        contentLanguages: List<String>,
        isBeta: Boolean,
    ): FetchResult<List<SearchSuggestion>>
}
