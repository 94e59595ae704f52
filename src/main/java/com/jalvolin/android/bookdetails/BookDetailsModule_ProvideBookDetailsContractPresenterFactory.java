/*
 * A Dagger Factory that builds the book-details presenter. The book id and the view come from the
 * BookDetailsModule given at construction. The interactors, ratings service and resource facade
 * are pulled from their providers on each get call. Each call therefore creates a new presenter
 * instead of reusing one.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.module.ResourceFacade;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import com.jalvolin.android.domain.api.interactor.RelatedReadingsInteractor;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailsModule_ProvideBookDetailsContractPresenterFactory implements Factory {
    /**
     * Source of bookId and the details view; this factory does not use the button-bar view the
     * module also holds.
     */
    public final BookDetailsModule module;
    public final Provider<GetBookInteractor> interactorProvider;
    public final Provider<MyRatingsService> ratingsServiceProvider;
    public final Provider<RelatedReadingsInteractor> relatedReadingsInteractorProvider;
    public final Provider<ResourceFacade> resourceFacadeProvider;

    public BookDetailsModule_ProvideBookDetailsContractPresenterFactory(BookDetailsModule module, Provider<GetBookInteractor> interactorProvider, Provider<MyRatingsService> ratingsServiceProvider, Provider<RelatedReadingsInteractor> relatedReadingsInteractorProvider, Provider<ResourceFacade> resourceFacadeProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.ratingsServiceProvider = ratingsServiceProvider;
        this.relatedReadingsInteractorProvider = relatedReadingsInteractorProvider;
        this.resourceFacadeProvider = resourceFacadeProvider;
    }

    @Override
    public Object get() {
        // Every provider is asked on each get call, so each new presenter receives whatever
        // instances the providers return at that moment.
        GetBookInteractor getBookInteractor = interactorProvider.get();
        MyRatingsService ratingsService = ratingsServiceProvider.get();
        RelatedReadingsInteractor relatedReadingsInteractor = relatedReadingsInteractorProvider.get();
        ResourceFacade resourceFacade = resourceFacadeProvider.get();
        // The constructor arguments are not in provider order: the ratings service comes before
        // the book interactor. Any reordering must match BookDetailsPresenter's signature.
        BookDetailsPresenter presenter = new BookDetailsPresenter(module.bookId, module.bookDetailsView, ratingsService, getBookInteractor, relatedReadingsInteractor, resourceFacade);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
