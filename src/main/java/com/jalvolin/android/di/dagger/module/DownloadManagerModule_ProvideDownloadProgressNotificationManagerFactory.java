/*
 * Builds a DownloadProgressNotificationManager from a Context and a DownloadCallbacks, both pulled
 * from providers at the moment get() runs. Each call yields a new manager; whether the two
 * dependencies are shared between managers depends on their providers' scoping.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import com.jalvolin.downloadmanager.DownloadCallbacks;
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager;
import javax.inject.Provider;

public final class DownloadManagerModule_ProvideDownloadProgressNotificationManagerFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  /**
   * Typed as the DownloadCallbacks interface, so the manager depends only on that interface and
   * not on a concrete callbacks class.
   */
  public final Provider<DownloadCallbacks> downloadCallbacksProvider;

  public DownloadManagerModule_ProvideDownloadProgressNotificationManagerFactory(
      DownloadManagerModule module, Provider<Context> contextProvider,
      Provider<DownloadCallbacks> downloadCallbacksProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloadCallbacksProvider = downloadCallbacksProvider;
  }

  @Override
  public Object get() {
    // Arguments go Context first, then callbacks, matching the constructor's parameter order.
    return new DownloadProgressNotificationManager(contextProvider.get(), downloadCallbacksProvider.get());
  }
}
