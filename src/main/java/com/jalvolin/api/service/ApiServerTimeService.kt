/*
 * Adapts the server-time API to ServerTimeService by returning the API's fetch result unchanged.
 */
package com.jalvolin.api.service

import com.jalvolin.api.ServerTimeApi
import com.jalvolin.api.model.ServerTime
import com.jalvolin.domain.FetchResult

class ApiServerTimeService(private val apiServer: ServerTimeApi) : ServerTimeService {
    override suspend fun fetchServerTime(): FetchResult<ServerTime> {
        return apiServer.fetchServerTime()
    }
}
