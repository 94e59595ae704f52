/*
 * Returns the LegacyDataSyncService from AppComponent.dataSyncService() through a raw Provider.
 * Nothing is cached, so each get() goes back to the component.
 */
package com.jalvolin.android.signin.logindialog.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.userbooks.sync.LegacyDataSyncService;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerLoginComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService
  implements Provider {
  public final AppComponent appComponent;

  public DaggerLoginComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService(
    AppComponent appComponent) {

    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    LegacyDataSyncService provided = this.appComponent.dataSyncService();
    // Throws NullPointerException with this message if the component hands back null.
    Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
    return provided;
  }
}
