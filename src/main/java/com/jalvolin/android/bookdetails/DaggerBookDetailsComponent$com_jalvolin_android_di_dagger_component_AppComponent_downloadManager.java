/*
 * Wraps the parent AppComponent's download manager facade in a Provider, delegating each get() to
 * the component and checking the result is not null.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.di.dagger.component.AppComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadManager implements Provider {
  public final AppComponent appComponent;

  /**
   * No null check on the component here; a null one fails only at the first get().
   */
  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_downloadManager(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    DownloadManagerFacade facade = appComponent.downloadManager();
    // A null facade raises a NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(facade, "Cannot return null from a non-@Nullable component method");
    return facade;
  }
}
