/*
 * Creates a new AppDownloadsNavigation on each get(), with no dependencies; the stored module is
 * only checked for null, which throws NullPointerException before construction.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.download.AppDownloadsNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class DownloadManagerModule_ProvideDownloadsNavigationFactory implements Provider {
  public final DownloadManagerModule module;

  public DownloadManagerModule_ProvideDownloadsNavigationFactory(DownloadManagerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new AppDownloadsNavigation();
  }
}
