/*
 * Adapts AppComponent's getMyHistoryInteractor() accessor to a javax.inject Provider, asking the
 * component again on every get() call.
 */
package com.jalvolin.android.start.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.GetMyHistoryInteractor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMyHistoryInteractor
    implements Provider<GetMyHistoryInteractor> {
  public final AppComponent appComponent;

  public DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_getMyHistoryInteractor(
      AppComponent appComponent) {
    // Only the component reference is kept; the interactor is not resolved here.
    this.appComponent = appComponent;
  }

  @Override
  public GetMyHistoryInteractor get() {
    GetMyHistoryInteractor myHistoryInteractor = appComponent.getMyHistoryInteractor();
    // Throws a NullPointerException with this message if the component hands back null, because
    // the accessor is not declared @Nullable.
    Preconditions.checkNotNull(myHistoryInteractor, "Cannot return null from a non-@Nullable component method");
    return myHistoryInteractor;
  }
}
