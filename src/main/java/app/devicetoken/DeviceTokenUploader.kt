/*
 * Fetches the push token and, when one exists, registers it through settings.deviceTokenApi.
 */
package app.devicetoken

import appdata.DataBuilder
import extensions.PushTokenExtensions
import com.jalvolin.api.user.token.UserDeviceToken
import com.jalvolin.firebase.token.PushTokenProvider
import tokenupload.PushTokenUploader

/**
 * Uploads the push device token obtained from the [PushTokenProvider].
 */
class DeviceTokenUploader(private val settings: DataBuilder, private val pushTokenProvider: PushTokenProvider) :
    PushTokenUploader {
    override suspend fun uploadPushToken() {
        val token: String? = PushTokenExtensions.fetchToken(pushTokenProvider)
        // A null token ends the call without sending any request.
        token?.let {
            settings.deviceTokenApi.registerDeviceToken(UserDeviceToken(it))
        }
    }
}
