/*
 * Declares a Retrofit POST to "magictoken" that sends a LoginLinkRequest body and returns a
 * FetchResult with no payload.
 */
package app.login.api

import com.jalvolin.api.login.LoginLinkRequest
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginLinkApi {
    @POST("magictoken")
    suspend fun requestLoginLink(@Body loginLinkRequest: LoginLinkRequest): FetchResult<Unit>
}
