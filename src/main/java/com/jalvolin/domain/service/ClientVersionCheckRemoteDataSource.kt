/*
 * Checks a client version string for a numeric platform code against the remote source and returns
 * a ClientVersion.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.versioncheck.ClientVersion

interface ClientVersionCheckRemoteDataSource {
    suspend fun checkClientVersion(platform: Int, version: String): FetchResult<ClientVersion>
}
