/*
 * Presents the parent AppComponent's RelatedReadingsInteractor as a raw Provider. Lookup waits
 * until get() and runs again on each call, with a null check before returning.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.RelatedReadingsInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_relatedReadingsInteractor implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_relatedReadingsInteractor(AppComponent appComponent) {
    // Stored as given; a null component only shows up when get() dereferences it.
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    RelatedReadingsInteractor interactor = appComponent.relatedReadingsInteractor();
    // A null interactor from the component is turned into a NullPointerException with this message
    // here rather than later in a caller.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
