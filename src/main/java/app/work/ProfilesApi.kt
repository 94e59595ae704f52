/*
 * Retrofit call that fetches the caller's profiles as HAL JSON, wrapped in a FetchResult.
 */
package app.work

import com.jalvolin.api.user.profile.ApiProfiles
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface ProfilesApi {
    @GET("my/profiles")
    @Headers("Accept: application/hal+json")
    suspend fun getProfiles() : FetchResult<ApiProfiles>
}
