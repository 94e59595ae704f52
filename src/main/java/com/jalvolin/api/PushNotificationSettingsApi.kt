/*
 * Reads and writes notification settings at one path. The GET returns ApiPushNotificationSettings
 * and the POST sends that same type, so a caller can fetch the object, change it and post it back.
 */
package com.jalvolin.api

import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushNotificationSettingsApi {

    /**
     * Only the GET asks for HAL JSON; the POST sends no Accept header.
     */
    @POST("my/notificationsettings")
    suspend fun updatePushNotificationSettings(@Body pushNotificationSettings: ApiPushNotificationSettings): FetchResult<Unit>

    @GET("my/notificationsettings")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getPushNotificationSettings(): FetchResult<ApiPushNotificationSettings>

}
