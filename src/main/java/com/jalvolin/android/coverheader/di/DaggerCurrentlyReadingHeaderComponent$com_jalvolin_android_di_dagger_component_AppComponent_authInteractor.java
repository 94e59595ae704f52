/*
 * Exposes AppComponent.authInteractor() as a Provider<AuthInteractor> for the presenter factories,
 * and queries the component again on each get call. If the component returns null, checkNotNull
 * throws a NullPointerException carrying the non-@Nullable message before the value can reach any
 * presenter.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor
    implements Provider<AuthInteractor> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AuthInteractor get() {
    AuthInteractor interactor = appComponent.authInteractor();
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
