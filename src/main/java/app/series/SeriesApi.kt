/*
 * Retrofit endpoint that fetches a series from a full URL given by the caller, wrapped in
 * FetchResult.
 */
package app.series

import com.jalvolin.api.series.ApiSeries
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface SeriesApi {
    @GET
    suspend fun fetchSeries(
        @Url url: String,
    ): FetchResult<ApiSeries>
}
