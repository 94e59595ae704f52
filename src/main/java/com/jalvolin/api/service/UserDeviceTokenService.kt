/*
 * Declares suspend operations that add and remove a user's device token.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.FetchResult

interface UserDeviceTokenService {
  suspend fun addUserDeviceToken(token: String): FetchResult<Unit>

  suspend fun deleteUserDeviceToken(deviceToken: String): FetchResult<Unit>

  /**
   * Unlike deleteUserDeviceToken, takes no token and returns no FetchResult.
   */
  suspend fun legacyDeleteUserDeviceToken()
}
