/*
 * Exposes the parent AppComponent's AuthInteractor as an untyped Provider. Callers receive an
 * Object and must cast it to AuthInteractor themselves.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // The interactor is fetched on every call; this class keeps no cached copy.
    AuthInteractor interactor = appComponent.authInteractor();
    // Throws NullPointerException with this message on a null interactor, so a missing binding
    // surfaces here.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
