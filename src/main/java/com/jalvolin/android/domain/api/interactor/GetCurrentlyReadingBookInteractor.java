/*
 * Looks up the id of the book currently in progress from bookmarks and returns that book as a
 * fully populated model.
 */
package com.jalvolin.android.domain.api.interactor;

import com.jalvolin.android.api.model.BookModel;

import io.reactivex.Single;

public class GetCurrentlyReadingBookInteractor extends BookInteractor {

    public GetCurrentlyReadingBookInteractor(BookInteractorHelper helper) {
        super(helper);
    }

    public Single<BookModel> getCurrentlyReadingBookSingle() {
        // firstOrError keeps only the first populated model and fails if the stream completes
        // empty.
        return getMyBookmarksService().getCurrentlyConsumedBookIdSingle()
                .flatMap(bookId -> this.getFullBookModelObservable(bookId).firstOrError());
    }

}
