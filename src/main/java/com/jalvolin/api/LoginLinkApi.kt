/*
 * Posts a LoginLinkRequest to magictoken, expecting no response body.
 */
package com.jalvolin.api

import com.jalvolin.api.model.LoginLinkRequest
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginLinkApi {

    @POST("magictoken")
    suspend fun sendLoginLink(@Body loginLinkRequest: LoginLinkRequest): FetchResult<Unit>

}
