/*
 * Supplies a UserDeviceTokenWorkerHandler wrapped around the WorkManager from the injected
 * provider. The stored module plays no part in building it.
 */
package com.jalvolin.android.di.dagger.module;

import androidx.work.WorkManager;

import com.jalvolin.firebase.UserDeviceTokenWorkerHandler;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesUserDeviceTokenWorkerServiceFactory implements Provider<UserDeviceTokenWorkerHandler> {
  public final FirebaseModule module;

  public final Provider<WorkManager> workManagerProvider;

  public FirebaseModule_ProvidesUserDeviceTokenWorkerServiceFactory(FirebaseModule module,
      Provider<WorkManager> workManagerProvider) {
    this.module = module;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public UserDeviceTokenWorkerHandler get() {
    // Nothing is cached here. Each call asks the provider again and returns a new handler.
    return new UserDeviceTokenWorkerHandler(workManagerProvider.get());
  }
}
