package app.series

import com.jalvolin.api.series.ApiSeries
import com.jalvolin.domain.FetchResult
import uh.f_2
import uh.y_2

interface SeriesApi {
    /**
     * The whole request URL is passed in on each call through the y_2 parameter.
     */
    @f_2
    suspend fun fetchSeries(
        @y_2 url: String,
    ): FetchResult<ApiSeries>
}
