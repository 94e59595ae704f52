/*
 * Builds a MyBooksPresenter from the module's view and three providers. On each get call it pulls
 * the interactor, the stop-consuming interactor and the saved-books service from their providers,
 * then passes them to the constructor. A new presenter is created on every call, and nothing is
 * cached here.
 */
package com.jalvolin.android.common.view.component.mybooks.di;

import com.jalvolin.android.common.view.component.mybooks.MyBooksPresenter;
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.zendesk.sdk.R$style;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyBooksModule_ProvideMyBooksContractPresenterFactory
    implements Factory<MyBooksPresenter> {
  public final MyBooksModule module;

  public final Provider<MyBooksInteractor> interactorProvider;

  public final Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider;

  public final Provider<MySavedBooksService> serviceProvider;

  public MyBooksModule_ProvideMyBooksContractPresenterFactory(
      MyBooksModule module,
      Provider<MyBooksInteractor> interactorProvider,
      Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider,
      Provider<MySavedBooksService> serviceProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.stopConsumingBookInteractorProvider = stopConsumingBookInteractorProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MyBooksPresenter get() {
    // The providers are read on every get call, so each presenter receives whatever instances they
    // hand out at that moment.
    MyBooksInteractor interactor = interactorProvider.get();
    StopConsumingBookInteractor stopConsumingBookInteractor = stopConsumingBookInteractorProvider.get();
    MySavedBooksService service = serviceProvider.get();
    MyBooksPresenter presenter =
        new MyBooksPresenter(module.view, service, stopConsumingBookInteractor, interactor);
    R$style.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
