/*
 * Fetches a book list from a link the caller supplies, adding language, format and erotic-content
 * filters as query parameters.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBookListResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface BookListApi {

    /**
     * Each element of languages and format becomes its own repeated query parameter, so an empty
     * list adds none. The boolean is sent as true or false.
     */
    @GET
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun fetchBookList(
        @Url url: String,
        @Query(value = "language") languages: List<String>,
        @Query(value = "format") format: List<String>,
        @Query(value = "includeerotic") includeEroticContent: Boolean
    ): FetchResult<ApiBookListResponse>

}
