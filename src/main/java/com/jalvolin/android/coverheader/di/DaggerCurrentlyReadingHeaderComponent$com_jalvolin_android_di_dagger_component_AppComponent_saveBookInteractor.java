/*
 * Presents AppComponent.saveBookInteractor() as a Provider<SaveBookInteractor> for both presenter
 * factories, forwarding every get to the component. If the component returns null, checkNotNull
 * throws a NullPointerException naming the non-@Nullable component method, so the failure shows up
 * here.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_saveBookInteractor
    implements Provider<SaveBookInteractor> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_saveBookInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SaveBookInteractor get() {
    SaveBookInteractor interactor = appComponent.saveBookInteractor();
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
