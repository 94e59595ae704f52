/*
 * Fetches a single Discovery from a remote source, wrapped in FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Discovery

interface DiscoveryRemoteDataSource {
    suspend fun getDiscovery(): FetchResult<Discovery>
}
