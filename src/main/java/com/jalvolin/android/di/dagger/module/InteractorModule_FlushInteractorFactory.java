/*
 * Supplies a ClearCachesInteractor built from a DownloadManager and an OkHttpClient that is still
 * wrapped in a kotlin Lazy.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor;
import com.jalvolin.downloadmanager.DownloadManager;

import javax.inject.Provider;

import kotlin.Lazy;

import okhttp3.OkHttpClient;

public final class InteractorModule_FlushInteractorFactory implements Provider<ClearCachesInteractor> {
  public final InteractorModule module;

  public final Provider<DownloadManager> downloadManagerProvider;

  public final Provider<Lazy<OkHttpClient>> httpClientProvider;

  public InteractorModule_FlushInteractorFactory(InteractorModule module,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Lazy<OkHttpClient>> httpClientProvider) {
    this.module = module;
    this.downloadManagerProvider = downloadManagerProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ClearCachesInteractor get() {
    // Each call resolves both providers and builds a new interactor. The Lazy is passed on without
    // its value being read, so get itself never asks for the OkHttpClient.
    return new ClearCachesInteractor(downloadManagerProvider.get(), httpClientProvider.get());
  }
}
