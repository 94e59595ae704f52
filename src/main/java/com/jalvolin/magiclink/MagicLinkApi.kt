/*
 * Retrofit interface that POSTs a request body to the magiclink endpoint with the api-version 9
 * header and emits one response.
 */
package com.jalvolin.magiclink

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MagicLinkApi {

  @Headers("api-version: 9")
  @POST("magiclink")
  fun generateMagicLink(
    @Body request: ApiGenerateMagicLinkRequest
  ): Single<ApiLoginMagicLinkRequest>

}
