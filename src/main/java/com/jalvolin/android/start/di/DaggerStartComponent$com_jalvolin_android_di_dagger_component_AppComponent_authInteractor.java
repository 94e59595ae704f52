/*
 * Adapts AppComponent's authInteractor() accessor to a javax.inject Provider, asking the component
 * again on every get() call.
 */
package com.jalvolin.android.start.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor
    implements Provider<AuthInteractor> {
  public final AppComponent appComponent;

  public DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AuthInteractor get() {
    AuthInteractor interactor = appComponent.authInteractor();
    // Throws a NullPointerException with this message if the component hands back null, because
    // the accessor is not declared @Nullable.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
