/*
 * Asks the version API whether this Android client may keep running and builds a domain
 * ClientVersion from the reply. The reply's status string picks a ClientVersionStatus entry, while
 * clientVersion and osVersion are echoed from the caller's arguments.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.ClientVersionApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ClientVersionCheckRemoteDataSource
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus

class ApiClientVersionCheckRemoteDataSource(
    val clientVersionApi: ClientVersionApi
) : ClientVersionCheckRemoteDataSource {
    override suspend fun checkClientVersion(
        clientVersion: Int,
        osVersion: String
    ): FetchResult<ClientVersion> =
        clientVersionApi.getClientVersionStatus(
            platform = "Android",
            clientVersion = clientVersion,
            osVersion = osVersion
        ).mapSuccess { apiClientVersion ->
            val status = apiClientVersion.platformVersionDetails.status
            // Matching ignores case, so a reply status that differs from an entry's status only in
            // letter case still selects that entry.
            val statusEnum = ClientVersionStatus.values().firstOrNull { status.equals(it.status, ignoreCase = true) }
            ClientVersion(
                // Unknown statuses fall back to the first declared status
                status = statusEnum ?: ClientVersionStatus.values()[0],
                limitDate = apiClientVersion.platformVersionDetails.limitDate,
                clientVersion = clientVersion,
                osVersion = osVersion
            )
        }
}
