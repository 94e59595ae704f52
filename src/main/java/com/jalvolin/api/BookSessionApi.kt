/*
 * Posts an empty request that starts a device session; the response body is Unit.
 */
package com.jalvolin.api

import com.jalvolin.domain.FetchResult
import retrofit2.http.POST

interface BookSessionApi {
    @POST("my/devices/session/start")
    suspend fun startSession(): FetchResult<Unit>
}
