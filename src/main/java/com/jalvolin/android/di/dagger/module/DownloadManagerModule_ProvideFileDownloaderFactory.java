/*
 * Creates a FileDownloader from a Context and a lazily resolved OkHttpClient; a new downloader is
 * made on every get() call.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import com.jalvolin.downloadmanager.worker.FileDownloader;
import javax.inject.Provider;
import kotlin.Lazy;
import okhttp3.OkHttpClient;

public final class DownloadManagerModule_ProvideFileDownloaderFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  /**
   * Provides a kotlin Lazy wrapper rather than the client, so the OkHttpClient is built only when
   * something reads its value.
   */
  public final Provider<Lazy<OkHttpClient>> okHttpClientProvider;

  public DownloadManagerModule_ProvideFileDownloaderFactory(DownloadManagerModule module,
      Provider<Context> contextProvider, Provider<Lazy<OkHttpClient>> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    // The Lazy is passed on without reading its value, so constructing the downloader never forces
    // the HTTP client to be created.
    return new FileDownloader(contextProvider.get(), okHttpClientProvider.get());
  }
}
