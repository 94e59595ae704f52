/*
 * Supplies a PushNotificationSettingsWorkManager on request by wrapping the WorkManager taken from
 * the injected provider.
 */
package com.jalvolin.android.settings.pushnotification.di

import androidx.work.WorkManager
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorkManager
import javax.inject.Provider

class PushNotificationSettingsModule_ProvidesPushNotificationSettingsWorkerServiceFactory(
  private val module: PushNotificationSettingsModule,
  private val workManagerProvider: Provider<WorkManager>
) : Provider<PushNotificationSettingsWorkManager> {
  /**
   * Each call asks the provider again and builds a new wrapper, so a caller that needs one shared
   * instance has to keep it.
   */
  override fun `get`(): PushNotificationSettingsWorkManager {
    val workManager = workManagerProvider.get()
    return PushNotificationSettingsWorkManager(workManager)
  }
}
