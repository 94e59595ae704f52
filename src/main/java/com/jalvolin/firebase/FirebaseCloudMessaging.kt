/*
 * Fetches the Firebase instance ID token by awaiting its task, logs the outcome, and turns any
 * exception into a null result.
 */
package com.jalvolin.firebase

import com.google.firebase.iid.FirebaseInstanceId
import timber.log.Timber

class FirebaseCloudMessaging {

    companion object {

        suspend fun getFirebaseTokenProd(): String? {
            return try {
                val result =
                    FirebaseInstanceId.getInstance().instanceId
                        .await()
                val token = result.token
                Timber.d("Got Firebase PROD InstanceId token! $token")
                token
            } catch (exception: Exception) {
                Timber.e(exception, "Error when fetching Firebase PROD InstanceId token")
                null
            }
        }
    }
}
