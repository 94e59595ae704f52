package com.jalvolin.domain.datasource.remote

import com.jalvolin.domainmodels.search.FacetsSearchResponse

interface SearchSuggestionsRemoteDataSource {
    /**
     * Returns the response directly, not wrapped in FetchResult like the other remote sources.
     */
    suspend fun fetchSearchSuggestions(query: String, filters: List<String>?, includeMedia: Boolean): FacetsSearchResponse
}
