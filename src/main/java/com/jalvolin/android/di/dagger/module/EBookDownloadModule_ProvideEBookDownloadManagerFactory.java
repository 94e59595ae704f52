/*
 * Binds EBookDownloadManager to an EBookDownloadManagerAdapter: get() takes a
 * DownloadManagerFacade from its provider and wraps it, so callers holding the interface reach the
 * facade through the adapter's three methods.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.epub.EBookDownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EBookDownloadModule_ProvideEBookDownloadManagerFactory implements Factory<EBookDownloadManager> {
  public final EBookDownloadModule module;

  public final Provider<DownloadManagerFacade> downloadManagerProvider;

  public EBookDownloadModule_ProvideEBookDownloadManagerFactory(EBookDownloadModule module,
      Provider<DownloadManagerFacade> downloadManagerProvider) {
    this.module = module;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public EBookDownloadManager get() {
    // A fresh adapter is made on each call, but it keeps no state beyond the facade reference, so
    // adapters given the same facade behave alike.
    EBookDownloadManagerAdapter manager = new EBookDownloadManagerAdapter(downloadManagerProvider.get());
    return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
