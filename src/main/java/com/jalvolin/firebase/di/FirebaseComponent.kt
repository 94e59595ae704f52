/*
 * Exposes a coroutine dispatcher, the device-token scheduling and API services and the push-token
 * provider from one component, which is created through its nested Builder.
 */
package com.jalvolin.firebase.di

import com.jalvolin.api.service.UserDeviceTokenService
import com.jalvolin.firebase.token.PushTokenProvider
import com.jalvolin.firebase.token.UserDeviceTokenWorkerService
import kotlinx.coroutines.CoroutineDispatcher

interface FirebaseComponent {
    fun ioDispatcher(): CoroutineDispatcher

    fun userDeviceTokenWorkerService(): UserDeviceTokenWorkerService

    fun userDeviceTokenService(): UserDeviceTokenService

    fun pushTokenProvider(): PushTokenProvider

    interface Builder {
        fun build(): FirebaseComponent
    }
}
