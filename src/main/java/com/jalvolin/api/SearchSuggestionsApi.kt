/*
 * Fetches search suggestions from a link the caller supplies into ApiSearchSuggestions, with no
 * Accept header set.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiSearchSuggestions
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface SearchSuggestionsApi {

    @GET
    suspend fun searchSuggestions(@Url url: String): FetchResult<ApiSearchSuggestions>

}
