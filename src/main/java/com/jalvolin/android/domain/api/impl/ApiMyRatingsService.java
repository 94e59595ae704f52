/*
 * Keeps the user's star ratings in the local database and syncs them with the API.
 * updateUserRatingCompletable sends the rating and, if that fails, queues it in an offline table
 * before saving it locally. postOfflineBatch replays the queue and removes each entry once the
 * server accepts it. Rating reads come from the database only. fetchAndStoreUserRatingsSingle
 * refreshes the database from the server.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.RatingOfflineDTO;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.ratings.model.BookRating;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;
import com.google.common.base.Absent;
import com.google.common.base.Optional;
import com.google.common.base.Present;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApiMyRatingsService extends ApiDbService implements MyRatingsService {
    public ApiMyRatingsService(RetrofitApi retrofitApi, DatabaseHelper databaseHelper) {
        super(retrofitApi, databaseHelper);
    }

    /**
     * Completable.fromCallable discards the returned null and completes once the database delete
     * returns.
     */
    private Completable removeOfflineRating(final int bookId) {
        return Completable.fromCallable(() -> {
            this.db.removeOfflineRating(bookId);
            return null;
        });
    }

    private Completable storeUserRating(final BookRating bookRating) {
        return Completable.fromCallable(() -> {
            this.db.write(bookRating);
            return null;
        });
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public void clearCache() {
        this.db.removeAllRatings();
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Single<List<BookRating>> fetchAndStoreUserRatingsSingle() {
        // The fetched list is written to the database before it is emitted, so a subscriber sees
        // data that is already stored.
        return this.api.getUserRatings().subscribeOn(Schedulers.IO).flatMap(ratingResponse -> {
            this.db.storeRatings(ratingResponse.getRatings());
            return Single.just(ratingResponse.getRatings());
        });
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Observable<Optional<BookRating>> getRating(final int bookId) {
        return Observable.fromCallable(() -> {
            int rating = this.db.getRating(bookId);
            // A stored rating of 0 or less counts as "not rated". Example: getRating(7) with a
            // stored 0 emits Absent, and with 4 emits Present(BookRating(7, 4)).
            if (rating <= 0) {
                return Absent.INSTANCE;
            }
            return new Present<>(new BookRating(bookId, rating));
        });
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Single<Integer> getRatingFromStorage(final int bookId) {
        // Unlike getRating, this returns the raw value, including 0 or less for an unrated book.
        return Single.fromCallable(() -> Integer.valueOf(this.db.getRating(bookId)));
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Single<List<BookRating>> getUserRatings() {
        return Single.fromCallable(this.db::getRatings);
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Completable postOfflineBatch() {
        // Each queued rating is posted, and its row is removed only after setRating succeeds. One
        // failure ends the batch with an error and leaves the rows not yet posted in the table.
        return Flowable.fromCallable(this.db::getRatingOfflineList).onBackpressureBuffer().flatMap(Flowable::fromIterable).onBackpressureBuffer()
                .flatMapCompletable(ratingOfflineDTO -> this.api.setRating(new BookRating(ratingOfflineDTO))
                .andThen(removeOfflineRating(ratingOfflineDTO.getBookId())));
    }

    @Override // com.jalvolin.android.domain.ratings.service.MyRatingsService
    public Completable updateUserRatingCompletable(final int bookId, final int rating) {
        final BookRating bookRating = new BookRating(bookId, rating);
        // A failed API call queues the rating offline and completes. Either way the rating is then
        // saved locally. Example: with no network, (12, 5) goes to the offline table and into the
        // ratings table.
        return this.api.setRating(bookRating).onErrorComplete(throwable -> {
            this.db.writeOfflineRating(new RatingOfflineDTO(bookId, rating));
            return true;
        }).andThen(storeUserRating(bookRating));
    }
}
