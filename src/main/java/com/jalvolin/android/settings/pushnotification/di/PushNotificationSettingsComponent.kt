/*
 * Declares what the push notification settings graph hands out: a view model factory, the settings
 * service and a coroutine dispatcher, plus a Builder that produces the component.
 */
package com.jalvolin.android.settings.pushnotification.di

import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsViewModel
import com.jalvolin.domain.service.PushNotificationSettingsService
import kotlinx.coroutines.CoroutineDispatcher

interface PushNotificationSettingsComponent {

    fun pushNotificationViewModelFactory(): PushNotificationSettingsViewModel.Factory

    fun pushNotificationSettingsService(): PushNotificationSettingsService

    fun ioDispatcher(): CoroutineDispatcher

    /**
     * build() is the only member, so the builder takes no inputs.
     */
    interface Builder {
        fun build(): PushNotificationSettingsComponent
    }
}
