/*
 * Supplies the push notification settings service, built on the push notification settings API
 * drawn from the injected provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.PushNotificationSettingsApi
import com.jalvolin.api.service.ApiPushNotificationSettingsService

import javax.inject.Provider

class ApiModule_ProvidePushNotificationSettingsServiceFactory(
    val module: ApiModule,
    val pushNotificationSettingsApiProvider: Provider<PushNotificationSettingsApi>
) : Provider<ApiPushNotificationSettingsService> {
    /**
     * Each call builds a new service, and the API is fetched from its provider again on every
     * call.
     */
    override fun get(): ApiPushNotificationSettingsService = ApiPushNotificationSettingsService(pushNotificationSettingsApiProvider.get())
}
