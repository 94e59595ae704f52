/*
 * Contract for marking and unmarking books as read, reading or fetching read-book lists, checking
 * a single book, and syncing offline changes through postOfflineBatch.
 */
package com.jalvolin.android.domain.markasread.service;

import com.jalvolin.android.domain.api.interactor.StateChanged;
import com.jalvolin.android.domain.markasread.model.ReadBook;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public interface MyReadBooksService {
    void clearCache();

    Completable markAsRead(int bookId);

    Completable removeMarkedAsRead(int bookId);

    Observable<Optional<ReadBook>> getReadBook(int bookId);

    Single<List<ReadBook>> fetchReadBooks();

    Single<List<ReadBook>> getReadBooks();

    /**
     * As a BehaviorSubject, it replays the latest StateChanged, if any, to each new subscriber.
     */
    BehaviorSubject<StateChanged> readBooksObserver();

    Completable postOfflineBatch();

    Single<Boolean> isMarkedAsRead(int bookId);
}
