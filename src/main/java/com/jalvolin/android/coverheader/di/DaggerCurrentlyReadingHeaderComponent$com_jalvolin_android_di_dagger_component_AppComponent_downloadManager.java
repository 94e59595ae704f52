/*
 * Turns AppComponent.downloadManager() into a Provider<DownloadManagerFacade> that the presenter
 * factories can resolve lazily inside their own get. Every call asks the component again, and a
 * null answer is rejected by checkNotNull, which throws a NullPointerException with the
 * non-@Nullable message.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.di.dagger.component.AppComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadManager
    implements Provider<DownloadManagerFacade> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadManager(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DownloadManagerFacade get() {
    DownloadManagerFacade facade = appComponent.downloadManager();
    Preconditions.checkNotNull(facade, "Cannot return null from a non-@Nullable component method");
    return facade;
  }
}
