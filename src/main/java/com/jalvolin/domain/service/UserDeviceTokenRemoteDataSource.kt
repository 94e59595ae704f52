package com.jalvolin.domain.service

interface UserDeviceTokenRemoteDataSource {

    suspend fun addUserDeviceToken(token: String)

    /**
     * Unlike the repository, this offers no token-less delete, so a token is always required.
     */
    suspend fun deleteUserDeviceToken(token: String)

}
