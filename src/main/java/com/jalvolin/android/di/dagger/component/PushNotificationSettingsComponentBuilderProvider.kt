package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.settings.pushnotification.di.PushNotificationSettingsComponent
import javax.inject.Provider

/**
 * A Provider of PushNotificationSettingsComponent builders that keeps only a reference to a
 * DaggerAppComponent and forwards every get() call to it.
 */
class PushNotificationSettingsComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<PushNotificationSettingsComponent.Builder> {

    override fun get() = component.PushNotificationSettingsComponentBuilder()
}
