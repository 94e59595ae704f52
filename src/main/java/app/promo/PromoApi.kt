/*
 * Retrofit interface whose two suspend GET calls take the full request URL through @Url and return
 * promo payloads wrapped in FetchResult.
 */
package app.promo

import com.jalvolin.api.promo.ApiBookPromo
import com.jalvolin.api.promo.ApiSeriesPromo
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Url

interface PromoApi {

    @GET
    suspend fun fetchSeriesPromo(@Url url: String): FetchResult<ApiSeriesPromo>

    @GET
    suspend fun fetchBookPromo(@Url url: String): FetchResult<ApiBookPromo>
}
