/*
 * Declares the ratings contract in reactive types: a book's rating read from storage or watched as
 * an observable Optional, a fetch-and-store of the user's full rating list, single-rating updates,
 * posting an offline batch, and clearing a cache.
 */
package com.jalvolin.android.domain.ratings.service;

import com.jalvolin.android.domain.ratings.model.BookRating;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface MyRatingsService {

    Single<Integer> getRatingFromStorage(int bookId);

    Observable<Optional<BookRating>> getRating(int bookId);

    Single<List<BookRating>> fetchAndStoreUserRatingsSingle();

    Single<List<BookRating>> getUserRatings();

    Completable updateUserRatingCompletable(int bookId, int rating);

    Completable postOfflineBatch();

    void clearCache();
}
