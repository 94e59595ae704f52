/*
 * Asks the server for the status of a client version. The platform fills the path, and the numeric
 * version and OS version are added as queries, for example
 * client/{platform}?version=123&osVersion=14.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiClientVersion
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientVersionApi {

    @GET("client/{platform}")
    suspend fun getClientVersionStatus(
        @Path(value = "platform") platform: String,
        @Query(value = "version") clientVersion: Int,
        @Query(value = "osVersion") osVersion: String
    ): FetchResult<ApiClientVersion>
}
