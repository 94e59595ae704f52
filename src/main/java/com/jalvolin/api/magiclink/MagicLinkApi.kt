/*
 * Retrofit interface with one suspend POST to "magiclink" that sends a request body and returns a
 * FetchResult.
 */
package com.jalvolin.api.magiclink

import com.jalvolin.domain.FetchResult

import retrofit2.http.Body
import retrofit2.http.POST

interface MagicLinkApi {
    @POST("magiclink")
    suspend fun generateMagicLinkResult(
        @Body apiGenerateMagicLinkRequest: ApiGenerateMagicLinkRequest,
    ): FetchResult<ApiLoginMagicLinkRequest>
}
