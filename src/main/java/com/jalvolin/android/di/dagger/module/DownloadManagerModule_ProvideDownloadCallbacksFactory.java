/*
 * Creates AppDownloadCallbacks around the BookStorage from its provider, producing a new callbacks
 * object on every get() call.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.download.AppDownloadCallbacks;
import com.jalvolin.domain.storage.BookStorage;
import javax.inject.Provider;

public final class DownloadManagerModule_ProvideDownloadCallbacksFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<BookStorage> bookStorageProvider;

  public DownloadManagerModule_ProvideDownloadCallbacksFactory(DownloadManagerModule module,
      Provider<BookStorage> bookStorageProvider) {
    this.module = module;
    this.bookStorageProvider = bookStorageProvider;
  }

  @Override
  public Object get() {
    // BookStorage is resolved at call time, so whether callbacks share one storage instance
    // depends on how its provider is scoped.
    return new AppDownloadCallbacks(bookStorageProvider.get());
  }
}
