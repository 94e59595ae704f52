package com.jalvolin.firebase.token

/**
 * Depend on this interface rather than the Firebase implementation directly.
 */
interface PushTokenProvider {

    /**
     * Retrieves the push notification token for the current device.
     *
     * Call [FirebasePushTokenProvider] for concrete implementation.
     *
     * @return The push notification token or null if not available.
     */
    suspend fun getPushToken(): String?
}
