/*
 * Keeps the user's read-book marks in step across the local database, the book repository's flag
 * and the remote API. It also publishes each change on a behavior subject. Reads come only from
 * the database, and fetchReadBooks is the one call that refreshes it from the API. Marking and
 * unmarking set the repository flag as soon as they are called. When their API call fails, the
 * database-side offline handling runs instead, and the local row and event still follow.
 * postOfflineBatch replays queued offline actions through those same two methods.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.interactor.StateChanged;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.markasread.model.ReadBook;
import com.jalvolin.android.domain.markasread.service.MyReadBooksService;
import com.jalvolin.bookrepository.BookRepository;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class ApiMyReadBooksService extends ApiDbService implements MyReadBooksService {
    /**
     * Replays the latest StateChanged to each new subscriber and is handed out as-is by
     * readBooksObserver.
     */
    public BehaviorSubject<StateChanged> stateChangedPublishSubject = BehaviorSubject.create();
    public final BookRepository bookRepository;

    public ApiMyReadBooksService(RetrofitApi api, DatabaseHelper dbHelper, BookRepository bookRepository) {
        super(api, dbHelper);
        this.bookRepository = bookRepository;
    }

    @Override public Single<List<ReadBook>> getReadBooks() {
        // fromCallable defers the database read until subscription, so each subscription gets a
        // fresh list.
        return Single.fromCallable(db::getReadBooks);
    }

    @Override public Single<List<ReadBook>> fetchReadBooks() {
        // The API call runs on the io scheduler; the database write in the flatMap runs on
        // whatever thread delivers the response.
        return api.getReadBooks()
                .subscribeOn(Schedulers.io())
                .flatMap(list -> {
                    // The server list is written to the database before anything is emitted, so a
                    // later getReadBooks sees the same data.
                    db.updateMarkedAsRead(list);
                    return Single.just(list.getBookIds());
                });
    }

    @Override public Completable markAsRead(int bookId) {
        // This runs when markAsRead is called, not when the Completable is subscribed, so the
        // repository flag changes even if nobody subscribes.
        bookRepository.markAsRead(bookId, true);

            return api.markBookAsRead(bookId)
                    .onErrorComplete(throwable -> {
                        db.saveReadBookOffline(bookId);
                        return true;
                    })
                    .andThen(Completable.fromAction(() -> {
                        ReadBook readBook = new ReadBook(bookId);
                        db.markBookAsRead(bookId);
                        stateChangedPublishSubject.onNext(new StateChanged.BookMarkedAsRead(readBook));
                    }));
    }

    @Override public Completable postOfflineBatch() {
        // Each queued entry becomes one Completable, and flatMapCompletable subscribes to them
        // concurrently; an entry whose action is neither string completes with no effect.
        return Flowable.fromCallable(db::getReadBooksOffline)
                .onBackpressureBuffer()
                .flatMap(Flowable::fromIterable)
                .onBackpressureBuffer()
                .flatMapCompletable(readBookOffline -> {
                    switch (readBookOffline.getAction()) {
                        case "added":
                            return markAsRead(readBookOffline.getBookId());
                        case "deleted":
                            return removeMarkedAsRead(readBookOffline.getBookId());
                    }

                    return Completable.complete();
                });
    }

    @Override public BehaviorSubject<StateChanged> readBooksObserver() {
        return stateChangedPublishSubject;
    }

    @Override public Completable removeMarkedAsRead(int bookId) {
        bookRepository.markAsRead(bookId, false);
            return api.removeMarkedAsRead(bookId)
                    .onErrorComplete(throwable -> {
                        db.removeFromOfflineReadBooks(bookId);
                        return true;
                    })
                    .andThen(Completable.fromAction(() -> {
                        db.removeMarkedAsRead(bookId);
                        stateChangedPublishSubject.onNext(new StateChanged.BookRemovedFromRead(new ReadBook(bookId)));
                    }));
    }

    @Override public Single<Boolean> isMarkedAsRead(int bookId) {
        // getReadBook emits exactly one Optional, so firstOrError turns it into a Single that is
        // true only when a row exists.
        return getReadBook(bookId)
                .map(Optional::isPresent)
                .firstOrError();
    }

    @Override public Observable<Optional<ReadBook>> getReadBook(int bookId) {
        return getReadBookFromDb(bookId);
    }

    private Observable<Optional<ReadBook>> getReadBookFromDb(int bookId) {
        return Observable.fromCallable(() -> db.getReadBook(bookId));
    }

    @Override public void clearCache() {
        db.removeAllReadBooks();
    }
}
