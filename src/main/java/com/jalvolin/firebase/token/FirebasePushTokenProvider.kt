/*
 * Supplies the device push token by returning FirebaseCloudMessaging.getFirebaseTokenProd's
 * nullable result.
 */
package com.jalvolin.firebase.token

import com.jalvolin.firebase.FirebaseCloudMessaging

class FirebasePushTokenProvider : PushTokenProvider {

    override suspend fun getPushToken(): String? {
        return FirebaseCloudMessaging.getFirebaseTokenProd()
    }
}
