/*
 * Creates PushNotificationSettingsWorker instances with the caller's context and parameters, the
 * push notification settings service and the IO dispatcher. The service comes from a component
 * method call and the dispatcher from a provider; both are evaluated on every create.
 */
package com.jalvolin.android

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$4`(val outer: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : WorkerAssistedFactory<ListenableWorker> {
  override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
      {
    return PushNotificationSettingsWorker(appContext, params,
        outer.singletonCImpl.apiPushNotificationSettingsService(),
        outer.singletonCImpl.providesIoDispatcherProvider.get())
  }
}
