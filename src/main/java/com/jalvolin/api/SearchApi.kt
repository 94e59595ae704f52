package com.jalvolin.api

import com.jalvolin.api.model.ApiBookListResponse
import com.jalvolin.api.search.ApiContributorsCollectionResponse
import com.jalvolin.api.model.ApiFacetsSearchResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Runs searches from complete links built by the caller and returns books, contributors or facet
 * suggestions, each requested as HAL JSON.
 */
interface SearchApi {

    @GET
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun searchBooksByUrl(@Url url: String): FetchResult<ApiBookListResponse>

    @GET
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun searchContributorByUrl(@Url url: String): FetchResult<ApiContributorsCollectionResponse>

    /**
     * Retrofit ignores annotation order, so this behaves like the two methods above.
     */
    @Headers(value = ["Accept: application/hal+json"])
    @GET
    suspend fun searchSuggestionByUrl(@Url url: String): FetchResult<ApiFacetsSearchResponse>

}
