/*
 * Supplies a DownloadErrorNotificationManager built from the injected Context; each get() call
 * constructs a new manager instead of reusing one.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager;
import javax.inject.Provider;

public final class DownloadManagerModule_ProvideDownloadErrorNotificationManagerFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  public DownloadManagerModule_ProvideDownloadErrorNotificationManagerFactory(
      DownloadManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Context is fetched only when a manager is requested, so creating this factory needs no
    // Context.
    return new DownloadErrorNotificationManager(contextProvider.get());
  }
}
