/*
 * Retrofit service whose one suspending GET asks the consents endpoint for HAL JSON, wrapped in
 * FetchResult.
 */
package app.flow

import com.jalvolin.api.signup.consent.ApiConsents
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface ConsentApi {

    @GET("consents")
    @Headers("Accept: application/hal+json")
    suspend fun fetchConsents(): FetchResult<ApiConsents>
}
