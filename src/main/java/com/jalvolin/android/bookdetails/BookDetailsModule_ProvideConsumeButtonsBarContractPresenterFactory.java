/*
 * A Dagger Factory that builds the consume-buttons presenter for the book-details screen. It
 * combines the book id and button-bar view from BookDetailsModule with the book interactor,
 * download service, auth interactor and user-info service taken from their providers. Each get
 * call constructs a new ConsumeButtonDetailsPresenter.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.bookdetails.views.consumeButton.ConsumeButtonDetailsPresenter;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import com.jalvolin.android.domain.download.service.DownloadService;
import com.jalvolin.android.domain.userinfo.UserInfoService;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailsModule_ProvideConsumeButtonsBarContractPresenterFactory implements Factory {
    /**
     * Supplies bookId and buttonBarView; the module's details view is used only by the other
     * presenter factory.
     */
    public final BookDetailsModule module;
    public final Provider<GetBookInteractor> interactorProvider;
    public final Provider<DownloadService> downloadServiceProvider;
    public final Provider<AuthInteractor> authInteractorProvider;
    public final Provider<UserInfoService> userInfoServiceProvider;

    public BookDetailsModule_ProvideConsumeButtonsBarContractPresenterFactory(BookDetailsModule module, Provider<GetBookInteractor> interactorProvider, Provider<DownloadService> downloadServiceProvider, Provider<AuthInteractor> authInteractorProvider, Provider<UserInfoService> userInfoServiceProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.downloadServiceProvider = downloadServiceProvider;
        this.authInteractorProvider = authInteractorProvider;
        this.userInfoServiceProvider = userInfoServiceProvider;
    }

    @Override
    public Object get() {
        // All four providers are asked on every get call, so each presenter receives whatever
        // instances they return then.
        GetBookInteractor interactor = interactorProvider.get();
        DownloadService downloadService = downloadServiceProvider.get();
        AuthInteractor authInteractor = authInteractorProvider.get();
        UserInfoService userInfoService = userInfoServiceProvider.get();
        // The arguments follow the presenter constructor's order, which here matches the provider
        // order: book interactor, download service, auth interactor, user info.
        ConsumeButtonDetailsPresenter presenter = new ConsumeButtonDetailsPresenter(module.bookId, module.buttonBarView, interactor, downloadService, authInteractor, userInfoService);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
