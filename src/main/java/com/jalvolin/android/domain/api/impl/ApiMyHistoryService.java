/*
 * Keeps the user's finished-book history in the local database and the remote API. Adding or
 * removing a book writes to the database, sends a StateChanged event on a BehaviorSubject, and
 * then calls the API. Database errors are logged and swallowed, so the API call still runs. Failed
 * removals are queued in a remove-offline table, which postOfflineBatch drains by calling
 * removeBookFromHistory again. Reads, counts and membership checks come from the database only.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.RemoveHistoryOfflineDTO;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.interactor.StateChanged;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.myhistory.model.FinishedBook;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import timber.log.Timber;

public class ApiMyHistoryService extends ApiDbService implements MyHistoryService {
    public static final String TAG = "ApiMyHistoryService";
    /**
     * As a BehaviorSubject, it replays the latest history event to each new subscriber returned by
     * historyObserver.
     */
    public BehaviorSubject<StateChanged> stateChangedPublishSubject = new BehaviorSubject<>();

    public ApiMyHistoryService(RetrofitApi retrofitApi, DatabaseHelper databaseHelper) {
        super(retrofitApi, databaseHelper);
    }

    private Observable<Optional<FinishedBook>> getFinishedBookFromDb(final int bookId) {
        // -1 is treated as "no book" and is rejected before any database access.
        if (bookId == -1) {
            return Observable.error(new IllegalArgumentException());
        }
        return Observable.fromCallable(() -> this.db.getHistory(bookId));
    }

    /**
     * Returning true tells onErrorComplete to swallow the database error, so the API call still
     * runs.
     */
    public static boolean onAddToHistoryDbError(Throwable throwable) throws Exception {
        Object[] args = new Object[0];
        Timber.TREE_OF_SOULS.e(throwable, "failed adding to history DB", args);
        return true;
    }

    public static boolean onRemoveFromHistoryDbError(Throwable throwable) throws Exception {
        Object[] args = new Object[0];
        Timber.TREE_OF_SOULS.e(throwable, "failed removing from history DB", args);
        return true;
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Completable addBookToHistory(final int bookId) {
        if (bookId == -1) {
            return Completable.error(new IllegalArgumentException());
        }
        return Completable.fromAction(() -> {
            FinishedBook finishedBook = this.db.addBookToHistory(bookId);
            this.stateChangedPublishSubject.onNext(new StateChanged.BookFinishedBook(finishedBook));
        }).onErrorComplete(ApiMyHistoryService::onAddToHistoryDbError).andThen(this.api.addBookToHistory(bookId).onErrorComplete(throwable -> {
            Object[] args = new Object[0];
            Timber.TREE_OF_SOULS.e(throwable, "failed adding to history API", args);
            return !removedFromServer(throwable);
        }));
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public void clearCache() {
        this.db.removeAllHistory();
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Single<List<FinishedBook>> fetchMyHistory() {
        // The server history replaces or updates the local rows before the list is emitted.
        return this.api.getMyHistory().subscribeOn(Schedulers.IO).flatMap(myHistory -> {
            this.db.updateHistoryBooks(myHistory);
            return Single.just(myHistory.getMyHistoryList());
        });
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Observable<Optional<FinishedBook>> getFinishedBook(final int bookId) {
        // This repeats the -1 check also done in getFinishedBookFromDb.
        if (bookId == -1) {
            return Observable.error(new IllegalArgumentException());
        }
        return getFinishedBookFromDb(bookId);
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Single<List<FinishedBook>> getMyHistory() {
        return Single.fromCallable(this.db::getMyHistory);
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Single<Integer> getNumberOfBooksInHistory() {
        // The count is the size of the full list read from the database.
        return Single.fromCallable(() -> Integer.valueOf(this.db.getMyHistory().size()));
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public BehaviorSubject<StateChanged> historyObserver() {
        return this.stateChangedPublishSubject;
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Single<Boolean> isBookInHistory(final int bookId) {
        if (bookId == -1) {
            return Single.error(new IllegalArgumentException());
        }
        return Single.fromCallable(() -> this.db.isBookInHistory(bookId));
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Completable postOfflineBatch() {
        // The queue is read and cleared in the same callable before replay. Each entry then goes
        // through removeBookFromHistory, which queues it again if the API fails, so failed entries
        // are not lost and succeeded ones are not sent twice.
        return Flowable.fromCallable(() -> {
            List<RemoveHistoryOfflineDTO> removeHistoryOfflineList = this.db.getRemoveHistoryOfflineList();
            this.db.clearRemoveHistoryOffline();
            return removeHistoryOfflineList;
        }).onBackpressureBuffer().flatMap(Flowable::fromIterable).onBackpressureBuffer()
                .flatMapCompletable(removeHistoryOfflineDTO -> removeBookFromHistory(removeHistoryOfflineDTO.getBookId()));
    }

    @Override // com.jalvolin.android.domain.myhistory.service.MyHistoryService
    public Completable removeBookFromHistory(final int bookId) {
        if (bookId == -1) {
            return Completable.error(new IllegalArgumentException());
        }
        return Completable.fromAction(() -> {
            this.db.removeBookFromHistory(bookId);
            // The removal event carries only the book id, with null as the second FinishedBook
            // field.
            this.stateChangedPublishSubject.onNext(new StateChanged.BookRemovedFromHistory(new FinishedBook(bookId, null)));
        }).onErrorComplete(ApiMyHistoryService::onRemoveFromHistoryDbError).andThen(this.api.removeBookFromHistory(bookId).onErrorComplete(throwable -> {
            Object[] args = new Object[0];
            Timber.TREE_OF_SOULS.e(throwable, "failed removing from history API", args);
            // A failed API removal is queued for postOfflineBatch unless removedFromServer reports
            // true for the error. The predicate always returns true, so the caller never sees the
            // error.
            if (!removedFromServer(throwable)) {
                this.db.addRemoveHistoryOffline(new RemoveHistoryOfflineDTO(bookId));
            }
            return true;
        }));
    }
}
