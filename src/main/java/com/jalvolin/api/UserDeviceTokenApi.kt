/*
 * Registers and removes push device tokens. Adding posts a UserDeviceToken body, while deleting
 * names the token in the path.
 */
package com.jalvolin.api

import com.jalvolin.api.model.UserDeviceToken
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface UserDeviceTokenApi {

    @POST("my/pushdevicetokens")
    suspend fun addUserDeviceToken(@Body userDeviceToken: UserDeviceToken): FetchResult<Unit>

    /**
     * Retrofit URL-encodes the token into its path segment, so a slash in it is escaped rather
     * than splitting the path.
     */
    @DELETE("my/pushdevicetokens/{deviceToken}")
    suspend fun deleteUserDeviceToken(@Path("deviceToken") deviceToken: String): FetchResult<Unit>

}
