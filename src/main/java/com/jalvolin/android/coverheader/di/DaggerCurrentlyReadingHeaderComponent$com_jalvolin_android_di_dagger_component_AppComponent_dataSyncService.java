/*
 * Wraps AppComponent.dataSyncService() as a Provider<DataSyncService>, which only the
 * currently-reading presenter factory takes. Each get call delegates to the component, and a null
 * result makes checkNotNull throw a NullPointerException with the non-@Nullable message rather
 * than return the null.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.api.DataSyncService;
import com.jalvolin.android.di.dagger.component.AppComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService
    implements Provider<DataSyncService> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DataSyncService get() {
    DataSyncService service = appComponent.dataSyncService();
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }
}
