/*
 * Declares a Retrofit GET for contributors at a URL the caller supplies, sending api-version 9.
 */
package com.jalvolin.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ContributorsApi {
    @GET
    @Headers("api-version: 9")
    fun fetchContributors(@Url url: String): Call<ContributorsResponse>
}
