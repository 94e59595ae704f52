/*
 * Lets consumers obtain the parent AppComponent's GetBookInteractor through a Provider, so lookup
 * is deferred until get() is called and repeated on every call.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_getBookInteractor implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_getBookInteractor(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // Delegates straight to the component; get() keeps no copy between calls.
    GetBookInteractor bookInteractor = appComponent.getBookInteractor();
    // On a null result this throws NullPointerException carrying the message, so callers never
    // cast a null interactor.
    Preconditions.checkNotNull(bookInteractor, "Cannot return null from a non-@Nullable component method");
    return bookInteractor;
  }
}
