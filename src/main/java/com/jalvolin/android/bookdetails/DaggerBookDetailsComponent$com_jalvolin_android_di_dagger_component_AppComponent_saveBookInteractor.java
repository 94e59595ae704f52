/*
 * Provides the parent AppComponent's SaveBookInteractor through a raw Provider. Each get()
 * delegates to the component, so any reuse of one instance depends on the component's own binding.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_saveBookInteractor implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_saveBookInteractor(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // Returned typed as Object, so consumers cast back to SaveBookInteractor.
    SaveBookInteractor interactor = appComponent.saveBookInteractor();
    // Fails fast with a NullPointerException carrying this message if the interactor is null.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
