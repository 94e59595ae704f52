/*
 * Retrofit endpoint that fetches the client version record for a platform path, sending the app's
 * version number and the OS version as query parameters.
 */
package api

import com.jalvolin.api.clientversion.ApiClientVersion
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientVersionApi {

    @GET("client/{platform}")
    suspend fun fetchClientVersion(
        @Path("platform") platform: String,
        @Query("version") clientVersion: Int,
        @Query("osVersion") osVersion: String
    ): FetchResult<ApiClientVersion>
}
