/*
 * Exposes the AppComponent's stop-consuming interactor as a Provider for the presenter factory.
 * Each get call delegates to the component.
 */
package com.jalvolin.android.common.view.component.mybooks.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.zendesk.sdk.R$style;

import javax.inject.Provider;

public class DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor
    implements Provider<StopConsumingBookInteractor> {
  public final AppComponent appComponent;

  public DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_stopConsumingInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public StopConsumingBookInteractor get() {
    StopConsumingBookInteractor interactor = appComponent.stopConsumingInteractor();
    // Fails at once if the component hands back null, so the presenter never receives a null
    // interactor.
    R$style.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
}
