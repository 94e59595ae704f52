/*
 * Bridges UserDeviceTokenRemoteDataSource to UserDeviceTokenApi. Adding wraps the token string in
 * a UserDeviceToken body, while deleting passes the bare string to the API; both return the API's
 * result unchanged.
 */
package com.jalvolin.api.service

import com.jalvolin.api.UserDeviceTokenApi
import com.jalvolin.api.model.UserDeviceToken
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.UserDeviceTokenRemoteDataSource

class ApiUserDeviceTokenRemoteDataSource(private val userDeviceTokenApi: UserDeviceTokenApi) :
    UserDeviceTokenRemoteDataSource {
    override suspend fun addUserDeviceToken(deviceToken: String): FetchResult<Unit> {
        return userDeviceTokenApi.addUserDeviceToken(UserDeviceToken(deviceToken))
    }

    override suspend fun deleteUserDeviceToken(deviceToken: String): FetchResult<Unit> {
        return userDeviceTokenApi.deleteUserDeviceToken(deviceToken)
    }
}
