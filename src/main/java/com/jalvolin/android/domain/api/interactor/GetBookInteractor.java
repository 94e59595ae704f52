/*
 * Plain book use case that exposes only the base class operations.
 */
package com.jalvolin.android.domain.api.interactor;

public class GetBookInteractor extends BookInteractor {

    public GetBookInteractor(BookInteractorHelper helper) {
        super(helper);
    }

}
