/*
 * Adds or deletes a device token with a FetchResult outcome. A second delete takes no token and
 * reports no result.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchResult

interface UserDeviceTokenRepository {

    suspend fun addUserDeviceToken(token: String): FetchResult<Unit>

    suspend fun deleteUserDeviceToken(token: String): FetchResult<Unit>

    suspend fun deleteUserDeviceToken()
}
