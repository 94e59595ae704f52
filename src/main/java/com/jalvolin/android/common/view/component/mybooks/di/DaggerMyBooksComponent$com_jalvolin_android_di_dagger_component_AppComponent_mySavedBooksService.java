/*
 * Wraps the parent AppComponent as a Provider of MySavedBooksService, so the presenter factory can
 * obtain the service on demand. Each get call fetches the service from the component again.
 */
package com.jalvolin.android.common.view.component.mybooks.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.zendesk.sdk.R$style;

import javax.inject.Provider;

public class DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_mySavedBooksService
    implements Provider<MySavedBooksService> {
  public final AppComponent appComponent;

  public DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_mySavedBooksService(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MySavedBooksService get() {
    MySavedBooksService service = appComponent.mySavedBooksService();
    // A null service fails here with an error rather than reaching the presenter constructor.
    R$style.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }
}
