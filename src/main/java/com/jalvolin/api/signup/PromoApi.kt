/*
 * Retrofit GET endpoints whose complete URL is passed on each call through @Url; the reply is
 * parsed as either a book promo or a series promo.
 */
package com.jalvolin.api.signup

import com.jalvolin.api.model.promo.ApiBookPromo
import com.jalvolin.api.model.promo.ApiSeriesPromo
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface PromoApi {

    @GET
    suspend fun fetchBookPromo(@Url url: String): FetchResult<ApiBookPromo>

    @GET
    suspend fun fetchSeriesPromo(@Url url: String): FetchResult<ApiSeriesPromo>

}
