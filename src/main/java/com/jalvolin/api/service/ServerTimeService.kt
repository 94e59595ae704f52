/*
 * Declares the suspend call that fetches the server's time.
 */
package com.jalvolin.api.service

import com.jalvolin.api.model.ServerTime
import com.jalvolin.domain.FetchResult

interface ServerTimeService {

    suspend fun fetchServerTime(): FetchResult<ServerTime>
}
