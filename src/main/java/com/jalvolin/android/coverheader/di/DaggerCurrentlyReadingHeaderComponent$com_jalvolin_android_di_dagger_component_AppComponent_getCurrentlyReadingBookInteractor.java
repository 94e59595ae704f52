/*
 * Supplies the currently-reading book interactor by delegating each get to
 * AppComponent.getCurrentlyReadingBookInteractor(). The returned instance is whatever the
 * component hands back, so any reuse across calls is decided there. A null from the component is
 * rejected before it leaves this class: checkNotNull throws a NullPointerException with the
 * non-@Nullable message, and the presenter factory fails at that point.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.GetCurrentlyReadingBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_getCurrentlyReadingBookInteractor
    implements Provider<GetCurrentlyReadingBookInteractor> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_getCurrentlyReadingBookInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public GetCurrentlyReadingBookInteractor get() {
    GetCurrentlyReadingBookInteractor currentlyReadingBookInteractor =
        appComponent.getCurrentlyReadingBookInteractor();
    Preconditions.checkNotNull(currentlyReadingBookInteractor,
        "Cannot return null from a non-@Nullable component method");
    return currentlyReadingBookInteractor;
  }
}
