package app.consumption

import com.jalvolin.api.user.consumption.ApiBelvoVel
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface CurrentConsumptionApi {
    /**
     * Asks for HAL JSON; the response parses into ApiBelvoVel.
     */
    @Headers("Accept: application/hal+json")
    @GET("my/consumptionlight")
    suspend fun fetchCurrentConsumption(): FetchResult<ApiBelvoVel>
}
