/*
 * Bridges the parent AppComponent's DownloadService into a raw Provider. Each get() calls the
 * component again and returns the service typed as Object.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.download.service.DownloadService;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadService implements Provider {
  /**
   * Kept as the only state; any instance reuse depends on the component itself.
   */
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadService(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    DownloadService service = appComponent.downloadService();
    // Guards the non-nullable contract: null from the component throws NullPointerException with
    // this message.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }
}
