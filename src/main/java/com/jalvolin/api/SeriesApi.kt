/*
 * Fetches one series from a link the caller supplies and parses it into ApiSeries.
 */
package com.jalvolin.api

import com.jalvolin.api.model.series.ApiSeries
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface SeriesApi {
    @GET
    suspend fun fetchSeries(@Url url: String): FetchResult<ApiSeries>

}
