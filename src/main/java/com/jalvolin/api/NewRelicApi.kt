/*
 * Sends a batch of log entries as a JSON list to log/v1, with the api key passed as a header on
 * each call.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiNewRelicLogEntity
import com.jalvolin.api.model.ApiNewRelicResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface NewRelicApi {
    /**
     * The gzip header only declares the encoding; Retrofit does not compress the body by itself.
     */
    @POST("log/v1")
    @Headers("Content-Type: application/json", "Content-Encoding: gzip")
    suspend fun log(@Header("api-key") key: String, @Body body: List<ApiNewRelicLogEntity>): FetchResult<ApiNewRelicResponse>
}
