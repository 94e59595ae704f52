/*
 * Asks the system health API for the server outage status by passing it a fixed relative path.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.systemhealth.ServerOutageResponse
import com.jalvolin.android.domain.systemhealth.SystemHealthApi
import com.jalvolin.android.domain.systemhealth.SystemHealthService
import io.reactivex.Single

class JalvoLinSystemHealthService(
    baseUrl: String,
    private val systemHealthApi: SystemHealthApi
) : SystemHealthService {

  override fun getServerResponse(): Single<ServerOutageResponse> {
    // With apiTarget set to prod, this requests /api/prod/status/.
    return systemHealthApi.getServerOutageStatus("/api/$apiTarget/status/")
  }

  companion object {
    private const val apiTarget = "prod"
    const val SYSTEM_HEALTH_SERVICE_URL = "https://status.audioservice.example"
  }
}
