/*
 * Adds or deletes one device token remotely, and each call returns only success or failure.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult

interface UserDeviceTokenRemoteDataSource {

    suspend fun addUserDeviceToken(token: String): FetchResult<Unit>

    suspend fun deleteUserDeviceToken(token: String): FetchResult<Unit>

}
