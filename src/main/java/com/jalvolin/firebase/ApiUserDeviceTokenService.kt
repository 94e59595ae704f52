/*
 * Implements UserDeviceTokenService by forwarding push device tokens to UserDeviceTokenApi,
 * wrapping the token in UserDeviceToken for adds.
 */
package com.jalvolin.firebase

import com.jalvolin.api.UserDeviceTokenApi
import com.jalvolin.api.model.UserDeviceToken
import com.jalvolin.api.service.UserDeviceTokenService
import com.jalvolin.domain.FetchResult
import com.jalvolin.firebase.token.PushTokenProvider

class ApiUserDeviceTokenService(
    private val userDeviceTokenApi: UserDeviceTokenApi,
    private val pushTokenProvider: PushTokenProvider
) : UserDeviceTokenService {

    override suspend fun addUserDeviceToken(token: String): FetchResult<Unit> =
        userDeviceTokenApi.addUserDeviceToken(UserDeviceToken(token))

    override suspend fun deleteUserDeviceToken(token: String): FetchResult<Unit> =
        userDeviceTokenApi.deleteUserDeviceToken(token)

    /**
     * Deletes the token currently reported by the push provider; does nothing when none is
     * available and discards the API result.
     */
    override suspend fun legacyDeleteUserDeviceToken() {
        val token = pushTokenProvider.getPushToken()
        if (token != null) {
            userDeviceTokenApi.deleteUserDeviceToken(token)
        }
    }
}
