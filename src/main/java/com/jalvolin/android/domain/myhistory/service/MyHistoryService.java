/*
 * Contract for the finished-books history. It covers fetching or reading the list, adding and
 * removing books, single-book lookups, a count, offline batch syncing, and a BehaviorSubject that
 * signals history changes.
 */
package com.jalvolin.android.domain.myhistory.service;

import com.jalvolin.android.domain.api.interactor.StateChanged;
import com.jalvolin.android.domain.myhistory.model.FinishedBook;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public interface MyHistoryService {

    void clearCache();

    Single<List<FinishedBook>> fetchMyHistory();

    Completable addBookToHistory(int bookId);

    /**
     * Notifies when the state of the history has changed.
     */
    BehaviorSubject<StateChanged> historyObserver();

    Single<List<FinishedBook>> getMyHistory();

    /**
     * Optional lets the stream report a book missing from the history without emitting null, which
     * RxJava 2 streams reject.
     */
    Observable<Optional<FinishedBook>> getFinishedBook(int bookId);

    Completable removeBookFromHistory(int bookId);

    Single<Boolean> isBookInHistory(int bookId);

    Completable postOfflineBatch();

    Single<Integer> getNumberOfBooksInHistory();
}
