/*
 * Implements the assisted factory by forwarding the runtime Context and WorkerParameters to
 * SyncWorker_Factory, which adds the injected SyncService.
 */
package com.jalvolin.android.domain.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
  private final SyncWorker_Factory delegateFactory;

  public SyncWorker_AssistedFactory_Impl(SyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SyncWorker_AssistedFactory> create(
      SyncWorker_Factory delegateFactory) {
    // InstanceFactory wraps this one implementation, so every get on the returned provider yields
    // that same object.
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
