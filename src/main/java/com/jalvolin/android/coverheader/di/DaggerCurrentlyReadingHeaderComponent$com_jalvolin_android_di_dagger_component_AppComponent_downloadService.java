/*
 * Bridges AppComponent.downloadService() to Provider<DownloadService> so that a presenter factory
 * can resolve the service only when it builds a presenter. Each get calls the component afresh,
 * and a null return causes a NullPointerException with the non-@Nullable message instead of
 * passing a null onward.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.download.service.DownloadService;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadService
    implements Provider<DownloadService> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadService(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DownloadService get() {
    DownloadService service = appComponent.downloadService();
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }
}
