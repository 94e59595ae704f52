package com.jalvolin.search.repository

import com.jalvolin.domain.datasource.remote.SearchSuggestionsRemoteDataSource

/**
 * Only holds the suggestions data source privately and exposes no members.
 */
class SearchSuggestionRepository(
    private val searchSuggestionsRemoteDataSource: SearchSuggestionsRemoteDataSource,
)
