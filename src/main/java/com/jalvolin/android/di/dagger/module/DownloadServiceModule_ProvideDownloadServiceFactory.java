/*
 * Assembles the ReactiveDownloadService for Dagger from the DownloadManagerFacade and the
 * DownloadedEditionsService, fetching each from its provider and passing both to the constructor.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.domain.api.impl.ReactiveDownloadService;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadServiceModule_ProvideDownloadServiceFactory implements Factory<ReactiveDownloadService> {
  public final DownloadServiceModule module;

  public final Provider<DownloadManagerFacade> managerProvider;

  public final Provider<DownloadedEditionsService> editionsServiceProvider;

  public DownloadServiceModule_ProvideDownloadServiceFactory(DownloadServiceModule module,
      Provider<DownloadManagerFacade> managerProvider,
      Provider<DownloadedEditionsService> editionsServiceProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.editionsServiceProvider = editionsServiceProvider;
  }

  @Override
  public ReactiveDownloadService get() {
    // Java evaluates arguments left to right, so the manager provider is always asked before the
    // editions provider, and a new service is built on every call.
    ReactiveDownloadService service = new ReactiveDownloadService(managerProvider.get(), editionsServiceProvider.get());
    return Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
