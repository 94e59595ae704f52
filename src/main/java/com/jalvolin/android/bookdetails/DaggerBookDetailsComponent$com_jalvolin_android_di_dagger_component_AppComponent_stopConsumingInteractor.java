/*
 * Delegates to the parent AppComponent for its StopConsumingBookInteractor, exposing it through an
 * untyped Provider and calling the component anew on each get().
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // The component method is named stopConsumingInteractor, while the type it returns is
    // StopConsumingBookInteractor.
    StopConsumingBookInteractor interactor = appComponent.stopConsumingInteractor();
    // On a null interactor, throws NullPointerException with this message before anything is
    // returned to the caller.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
