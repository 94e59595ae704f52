/*
 * Exposes the DownloadedEditionsService under the type Object: get() returns exactly the instance
 * the service provider hands over, with no wrapping or extra setup.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.download.service.DownloadedEditionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadedEditionsModule_DownloadedEditionsServiceSubscriptionFactory implements Factory<Object> {
  public final DownloadedEditionsModule module;

  public final Provider<DownloadedEditionsService> downloadedEditionsServiceProvider;

  public DownloadedEditionsModule_DownloadedEditionsServiceSubscriptionFactory(
      DownloadedEditionsModule module,
      Provider<DownloadedEditionsService> downloadedEditionsServiceProvider) {
    this.module = module;
    this.downloadedEditionsServiceProvider = downloadedEditionsServiceProvider;
  }

  @Override
  public Object get() {
    // Unlike the factories that call new, this value comes straight from another provider, so a
    // null from it makes checkNotNull throw instead of passing through.
    return Preconditions.checkNotNull(downloadedEditionsServiceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
