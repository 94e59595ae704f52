package com.jalvolin.domain.repository

interface UserDeviceTokenRepository {

    suspend fun addUserDeviceToken(token: String)

    suspend fun deleteUserDeviceToken(token: String)

    /**
     * Overload without a token; the implementation decides which token it removes.
     */
    suspend fun deleteUserDeviceToken()
}
