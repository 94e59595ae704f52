/*
 * Fetches the server time from the servertime path as a ServerTime.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ServerTime
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

interface ServerTimeApi {

    @GET("servertime")
    suspend fun fetchServerTime(): FetchResult<ServerTime>

}
