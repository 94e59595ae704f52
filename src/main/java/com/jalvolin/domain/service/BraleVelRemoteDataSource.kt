/*
 * Sends a BraleVel report to a remote source; a success carries no value.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.BraleVel

interface BraleVelRemoteDataSource {
    suspend fun braleVel(report: BraleVel): FetchResult<Unit>
}
