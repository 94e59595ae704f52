/*
 * Converts the API's outage status into a domain ServerOutageStatus. An outage counts only when
 * its platform list is empty or names Android. For any other platform list, the status is reported
 * as OK, whatever type the server sent.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.SystemHealthApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.SystemHealthService
import com.jalvolin.domainmodels.ServerOutageStatus

class ApiSystemHealthService(private val systemHealthApi: SystemHealthApi) : SystemHealthService {
    override suspend fun getServiceOutageStatus(): FetchResult<ServerOutageStatus> {
        // A null platforms value becomes an empty list, which is treated as covering all
        // platforms.
        return systemHealthApi.getServiceOutageStatus().mapSuccess { outageStatus ->
            val platforms =
                outageStatus.platforms?.split(",")?.map { it.uppercase().trim() }?.filter { it.isNotEmpty() }.orEmpty()
            // Example: "ios, Android" gives [IOS, ANDROID], so the server's type is used. "ios"
            // alone gives OK.
            val type =
                if (platforms.isEmpty() || platforms.contains("ANDROID")) {
                    // Type strings match case-insensitively, and any string not listed here
                    // becomes UNKNOWN.
                    when (outageStatus.type.uppercase()) {
                        "FATAL" -> ServerOutageStatus.StatusType.FATAL
                        "WARNING" -> ServerOutageStatus.StatusType.WARNING
                        "INFO" -> ServerOutageStatus.StatusType.INFO
                        "RESTORED" -> ServerOutageStatus.StatusType.RESTORED

                        "OK",
                        -> ServerOutageStatus.StatusType.OK

                        else -> ServerOutageStatus.StatusType.UNKNOWN
                    }
                } else {
                    ServerOutageStatus.StatusType.OK
                }
            // The domain model keeps the raw platforms string, not the parsed list. A missing
            // apiLinks gives null Links, and a missing apiReadMore gives a null ReadMore.
            ServerOutageStatus(
                type,
                outageStatus.platforms,
                outageStatus.message,
                outageStatus.apiLinks?.let { links ->
                    ServerOutageStatus.Links(
                        links.apiReadMore?.let {
                            ServerOutageStatus.Links.ReadMore(it.href)
                        },
                    )
                },
            )
        }
    }
}
