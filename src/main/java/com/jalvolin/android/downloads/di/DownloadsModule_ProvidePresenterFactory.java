/*
 * Dagger factory for DownloadsModule.providePresenter. Each get() pulls current values from the
 * two interactor providers and passes them to the module. It rejects a null result.
 */
package com.jalvolin.android.downloads.di;

import com.jalvolin.android.domain.download.DownloadInteractor;
import com.jalvolin.android.domain.download.StorageInteractor;
import com.jalvolin.android.downloads.DownloadsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidePresenterFactory implements Factory<DownloadsPresenter> {
  private final DownloadsModule module;

  private final Provider<DownloadInteractor> downloadInteractorProvider;

  private final Provider<StorageInteractor> storageInteractorProvider;

  public DownloadsModule_ProvidePresenterFactory(DownloadsModule module,
      Provider<DownloadInteractor> downloadInteractorProvider,
      Provider<StorageInteractor> storageInteractorProvider) {
    this.module = module;
    this.downloadInteractorProvider = downloadInteractorProvider;
    this.storageInteractorProvider = storageInteractorProvider;
  }

  @Override
  public DownloadsPresenter get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, since
    // the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providePresenter(downloadInteractorProvider.get(), storageInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
