/*
 * Declares a suspending Retrofit call that fetches the finished-books list as HAL JSON in a single
 * page starting at offset 0.
 */
package com.jalvolin.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface MyHistoryApi {
    @Headers(
        "Accept: application/hal+json",
        "api-version: 9"
    )
    @GET("my/books/finished?offset=0&limit=1000000")
    suspend fun getMyHistory(): Response<MyHistoryResponse>
}
