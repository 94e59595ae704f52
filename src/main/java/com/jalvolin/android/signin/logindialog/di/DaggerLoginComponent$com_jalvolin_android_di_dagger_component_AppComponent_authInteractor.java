/*
 * Provides the AuthInteractor of an AppComponent to the login dialog's package through a raw
 * Provider, calling the component on every get() without keeping an instance.
 */
package com.jalvolin.android.signin.logindialog.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerLoginComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor
  implements Provider {
  public final AppComponent appComponent;

  public DaggerLoginComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor(
    AppComponent appComponent) {

    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    AuthInteractor provided = this.appComponent.authInteractor();
    // A null result raises NullPointerException with this message, so callers never see null.
    Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
    return provided;
  }
}
