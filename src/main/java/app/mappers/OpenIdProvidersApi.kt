/*
 * Declares three suspend Retrofit calls on my/openidproviders: list the providers, add one from a
 * request body, and delete one by id, each returning its outcome wrapped in FetchResult.
 */
package app.mappers

import com.jalvolin.api.openidproviders.ApiAddProviderRequest
import com.jalvolin.api.openidproviders.ApiOpenIdProviders
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface OpenIdProvidersApi {

    @GET("my/openidproviders")
    suspend fun getProviders(): FetchResult<ApiOpenIdProviders>

    @POST("my/openidproviders")
    suspend fun addProvider(@Body apiAddProviderRequest: ApiAddProviderRequest): FetchResult<Unit>

    /**
     * providerId fills the {id} segment of the path.
     */
    @DELETE("my/openidproviders/{id}")
    suspend fun deleteProvider(@Path("id") providerId: String): FetchResult<Unit>
}
