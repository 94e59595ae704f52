/*
 * Exposes AppComponent.stopConsumingInteractor() as a Provider<StopConsumingBookInteractor>,
 * calling the component each time get runs. Both presenter factories take a provider of this type.
 * A null result never leaves this class, because checkNotNull throws a NullPointerException with
 * the non-@Nullable message first.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor
    implements Provider<StopConsumingBookInteractor> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public StopConsumingBookInteractor get() {
    StopConsumingBookInteractor interactor = appComponent.stopConsumingInteractor();
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
