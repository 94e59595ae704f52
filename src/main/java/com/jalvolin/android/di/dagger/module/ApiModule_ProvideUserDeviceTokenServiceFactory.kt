/*
 * Supplies the user device token service, which gets both the device token API and the push token
 * provider from this one factory.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.UserDeviceTokenApi
import com.jalvolin.firebase.ApiUserDeviceTokenService
import com.jalvolin.firebase.token.PushTokenProvider

import javax.inject.Provider

class ApiModule_ProvideUserDeviceTokenServiceFactory(
    val module: ApiModule,
    val userDeviceTokenApiProvider: Provider<UserDeviceTokenApi>,
    val pushTokenProvider: Provider<PushTokenProvider>
) : Provider<ApiUserDeviceTokenService> {
    /**
     * A new service is built per call; the token API goes first and the push token provider second
     * in the constructor.
     */
    override fun get(): ApiUserDeviceTokenService = ApiUserDeviceTokenService(userDeviceTokenApiProvider.get(), pushTokenProvider.get())
}
