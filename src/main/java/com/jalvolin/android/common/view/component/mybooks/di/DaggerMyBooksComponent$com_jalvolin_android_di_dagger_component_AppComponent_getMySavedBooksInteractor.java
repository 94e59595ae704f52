/*
 * Adapts the parent AppComponent into a Provider of MyBooksInteractor, so the presenter factory
 * can request the interactor on demand. Each get call asks the component again.
 */
package com.jalvolin.android.common.view.component.mybooks.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor;
import com.zendesk.sdk.R$style;

import javax.inject.Provider;

public class DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMySavedBooksInteractor
    implements Provider<MyBooksInteractor> {
  public final AppComponent appComponent;

  public DaggerMyBooksComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMySavedBooksInteractor(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MyBooksInteractor get() {
    MyBooksInteractor mySavedBooksInteractor = appComponent.getMySavedBooksInteractor();
    // Stops a null result from the component here, with the given message, so it never reaches the
    // presenter.
    R$style.checkNotNull(mySavedBooksInteractor, "Cannot return null from a non-@Nullable component method");
    return mySavedBooksInteractor;
  }
}
