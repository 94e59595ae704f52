/*
 * Retrofit endpoint fetching a book collection from a URL given per call, with query parameters
 * and header api-version 9.
 */
package com.jalvolin.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface BookCollectionApi {

    @GET
    @Headers("api-version: 9")
    fun fetchBookCollection(
        @Url url: String,
        @QueryMap parameters: Map<String, String>,
        ): Call<BookCollectionResponse>
}
