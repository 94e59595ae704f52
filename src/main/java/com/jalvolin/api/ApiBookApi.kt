/*
 * Fetches one book as ApiBook, from a link the caller passes in or by ISBN, always asking for HAL
 * JSON. An @Url link replaces the endpoint path, and a relative one resolves against the Retrofit
 * base URL.
 */
package com.jalvolin.api

import com.jalvolin.api.book.ApiBook
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiBookApi {
   
    @GET
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getBookResult(@Url url: String): FetchResult<ApiBook>
    
    @GET("books/isbn/{isbn}")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getBookByIsbnResult(@Path("isbn") isbn: String): FetchResult<ApiBook>
    
    /**
     * Same request as getBookResult, but the no-cache header makes HTTP caches check with the
     * server before reusing a stored copy.
     */
    @GET
    @Headers(value = ["Accept: application/hal+json","Cache-Control: no-cache"])
    suspend fun getBookResultNoCache(@Url url: String): FetchResult<ApiBook>
}
