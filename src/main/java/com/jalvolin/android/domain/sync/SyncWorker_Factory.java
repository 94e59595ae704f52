/*
 * Creates SyncWorker instances by combining the runtime Context and WorkerParameters with a
 * SyncService taken from a provider. get asks the provider for a SyncService on each call, while
 * newInstance takes all three values directly.
 */
package com.jalvolin.android.domain.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class SyncWorker_Factory {
  private final Provider<SyncService> syncServiceProvider;

  public SyncWorker_Factory(Provider<SyncService> syncServiceProvider) {
    this.syncServiceProvider = syncServiceProvider;
  }

  public SyncWorker get(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters, syncServiceProvider.get());
  }

  /**
   * Only stores the provider; no SyncService is requested until get runs.
   */
  public static SyncWorker_Factory create(Provider<SyncService> syncServiceProvider) {
    return new SyncWorker_Factory(syncServiceProvider);
  }

  public static SyncWorker newInstance(Context context, WorkerParameters parameters, SyncService syncService) {
    return new SyncWorker(context, parameters, syncService);
  }
}
