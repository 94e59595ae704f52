/*
 * Dagger factory that builds a GetBookInteractor from a provided helper.
 */
package com.jalvolin.android.domain.api.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBookInteractor_Factory implements Factory<GetBookInteractor> {
    public final Provider<BookInteractorHelper> helperProvider;

    public GetBookInteractor_Factory(Provider<BookInteractorHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    @Override
    public GetBookInteractor get() {
        // Asks the provider for a helper on every call and builds a new interactor each time,
        // without caching either.
        return newInstance(helperProvider.get());
    }

    public static GetBookInteractor_Factory create(Provider<BookInteractorHelper> helperProvider) {
        return new GetBookInteractor_Factory(helperProvider);
    }

    public static GetBookInteractor newInstance(BookInteractorHelper helper) {
        return new GetBookInteractor(helper);
    }
}
