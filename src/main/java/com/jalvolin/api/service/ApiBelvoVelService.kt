/*
 * Adapts the remote BelvoVel endpoint to the domain BelvoVelService by rebuilding the API payload
 * as a domain BelvoVel inside the mapSuccess lambda.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.BelvoVelApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BelvoVelService
import com.jalvolin.domainmodels.BelvoVel

class ApiBelvoVelService(
  private val belvoVelApi: BelvoVelApi,
) : BelvoVelService {
  /**
   * No result is cached here, so each call makes a fresh getBelvoVel request.
   */
  override suspend fun fetchBelvoVel(): FetchResult<BelvoVel> =
    belvoVelApi.getBelvoVel().mapSuccess {
      // Every value passes through unchanged, with no conversion between totalMinutes and
      // hourLimit.
      BelvoVel(
        isUnlimited = it.isUnlimited,
        paidUntilDate = it.paidUntilDate,
        validSubscription = it.validSubscription,
        subscriptionType = it.subscriptionType,
        totalMinutes = it.totalMinutes,
        hourLimit = it.hourLimit,
      )
    }
}
