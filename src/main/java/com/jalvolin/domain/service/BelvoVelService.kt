/*
 * Fetches a single BelvoVel from a remote source, wrapped in FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.BelvoVel

interface BelvoVelService {
    suspend fun fetchBelvoVel(): FetchResult<BelvoVel>
}
