/*
 * Fetches the server outage status from a remote source, wrapped in FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.ServerOutageStatus

interface SystemHealthService {
    suspend fun getServiceOutageStatus(): FetchResult<ServerOutageStatus>
}
