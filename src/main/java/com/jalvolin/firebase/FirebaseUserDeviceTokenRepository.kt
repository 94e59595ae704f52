package com.jalvolin.firebase

import com.jalvolin.api.service.ApiUserDeviceTokenRemoteDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.repository.UserDeviceTokenRepository
import com.jalvolin.domain.service.UserDeviceTokenRemoteDataSource
import com.jalvolin.firebase.token.PushTokenProvider

/**
 * This class is responsible for the firebase user device tokens. It gets the user device tokens, adds them and deletes them from the data sources.
 */
class FirebaseUserDeviceTokenRepository(
    deviceTokenRemoteDataSource: ApiUserDeviceTokenRemoteDataSource,
    private val pushTokenProvider: PushTokenProvider,
) : UserDeviceTokenRepository {

    /**
     * The constructor takes the API type, but it is stored as the domain interface, so calls only
     * use that contract.
     */
    private val deviceTokenRemoteDataSource: UserDeviceTokenRemoteDataSource = deviceTokenRemoteDataSource

    override suspend fun addUserDeviceToken(userDeviceToken: String): FetchResult<Unit> {
        return deviceTokenRemoteDataSource.addUserDeviceToken(userDeviceToken)
    }

    override suspend fun deleteUserDeviceToken(userDeviceToken: String): FetchResult<Unit> {
        return deviceTokenRemoteDataSource.deleteUserDeviceToken(userDeviceToken)
    }

    /**
     * Deletes the current push token on the backend. If the provider has no token, nothing
     * happens. The FetchResult is discarded.
     */
    override suspend fun deleteUserDeviceToken() {
        pushTokenProvider.getPushToken()?.let { deleteUserDeviceToken(it) }
    }
}
