/*
 * Manages the user's saved books across a local database cache, the book repository's saved flag
 * and the remote API, with two offline queues for adds and removals that could not reach the
 * server. saveBook and removeBook change the repository and the database first, on subscription,
 * and then call the API. They swallow any API failure by queuing the work, so the caller always
 * sees completion. postOfflineBatch drains the removal queue and then the add queue. Each queue is
 * cleared as it is read, and any entry that fails again is re-queued by the handlers.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.RemoveWishOfflineDTO;
import com.jalvolin.android.api.model.SavedBookOffline;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.mybooks.model.SavedBook;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.jalvolin.bookrepository.BookRepository;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ApiMySavedBooksService extends ApiDbService implements MySavedBooksService {
    public BookRepository bookRepository;

    public ApiMySavedBooksService(RetrofitApi api, DatabaseHelper dbHelper, BookRepository bookRepository) {
        super(api, dbHelper);
        this.bookRepository = bookRepository;
    }

    @Override
    public Observable<Boolean> isBookSavedObservable(int bookId) {
        // Emits one value per subscription; it does not re-emit when the saved list later changes.
        return Observable.fromCallable(() -> db.isBookInMySavedBooks(bookId));
    }

    /**
     * Retries a queued add. On API failure it re-queues the add and drops any pending removal for
     * the book; either way the book ends up in the local saved list.
     */
    private Completable postOfflineAdd(int bookId) {

            return api.addToSavedBooks(bookId)
                    .onErrorComplete(throwable -> {
                        Timber.d("Failed to remove book from api");
                        db.addSavedBookOffline(bookId);
                        db.deleteRemoveWishOffline(bookId);
                        return true;
                    })
                    .andThen(Completable.create(subscriber -> {
                        db.addToMySavedBooks(bookId);
                        subscriber.onComplete();
                    }));
    }

    private Completable postSaved() {
        return
                Flowable.fromCallable(() -> {
                    // The queue is read and cleared in one step before any request is made.
                    // Entries that fail again are re-added by postOfflineAdd after this clear, so
                    // they survive for the next batch.
                    List<SavedBookOffline> savedBooksOffline = db.getSavedBooksOffline();
                    db.clearSavedBooksOffline();
                    return savedBooksOffline;
                })
                        .onBackpressureBuffer()
                        .flatMap(Flowable::fromIterable)
                        .onBackpressureBuffer()
                        .flatMapCompletable(savedBookOffline -> postOfflineAdd(savedBookOffline.getBookId()));
    }

    private Completable postRemove() {
        return
                Flowable.fromCallable(() -> {
                    // Same read-then-clear pattern as postSaved. removeBook re-queues a removal
                    // that fails again unless removedFromServer accepts the error.
                    List<RemoveWishOfflineDTO> savedBooksOffline = db.getRemoveWishOfflineList();
                    db.clearRemoveSavedOffline();
                    return savedBooksOffline;
                })
                        .onBackpressureBuffer()
                        .flatMap(Flowable::fromIterable)
                        .onBackpressureBuffer()
                        .flatMapCompletable(savedBookOffline -> removeBook(savedBookOffline.getBookId()));
    }

    @Override
    public Single<Boolean> isBookSaved(int bookId) {
        return Single.fromCallable(() -> db.isBookInMySavedBooks(bookId));
    }

    private Observable<Optional<SavedBook>> getSavedBook(int bookId) {
        return getSavedBookFromDb(bookId);
    }

    @Override
    public Single<List<SavedBook>> getMySavedBooks() {
        return Single.fromCallable(db::getMySavedBooks);
    }

    @Override
    public Single<List<SavedBook>> fetchMySavedBooks() {
        return api.getMySavedBooks()
                .flatMap(savedBooksResult -> Single.fromCallable(() -> {
                    db.updateMySavedBooks(savedBooksResult);
                    return savedBooksResult.getSavedBooks();
                }));
    }

    @Override
    public Observable<Optional<DateTime>> getSavedDate(int bookId) {
        // Maps to absent both when no saved row exists and when the row has a null date.
        return getSavedBook(bookId)
                .map(new Function<Optional<SavedBook>, Optional<DateTime>>() {
                    @Override
                    public Optional<DateTime> apply(Optional<SavedBook> optionalSavedBook) throws Exception {
                        if (optionalSavedBook.isPresent()) {
                            return Optional.fromNullable(optionalSavedBook.get().getDate());
                        }

                        return Optional.absent();
                    }
                });
    }

    private Observable<Optional<SavedBook>> getSavedBookFromDb(int bookId) {
        return Observable.fromCallable(() -> db.getSavedBook(bookId));
    }

    @Override
    public Completable postOfflineBatch() {
        // concatArray subscribes to postSaved only after postRemove completes, so all queued
        // removals are sent before any queued adds.
        return Completable
                .concatArray(postRemove(), postSaved());
    }

    @Override
    public void clearCache() {
        db.removeAllMySavedBooks();
    }

    @Override
    public Completable removeBook(int bookId) {
        // The repository flag and the local rows change before the API call, so the book
        // disappears locally even when offline. removeSaveBookOffline drops any pending offline
        // add for it.
        return Completable.fromAction(() -> {
            bookRepository.markAsSaved(bookId, false);
            db.removeSaveBookOffline(bookId);
            db.removeFromMySavedBooks(bookId);
        })
                .andThen(api.removeFromSavedBooks(bookId)
                                 .onErrorComplete(throwable -> {
                                     // When removedFromServer accepts the error, the pending
                                     // removal is dropped and not retried. Any other failure
                                     // queues a removal for the next postOfflineBatch.
                                     if (removedFromServer(throwable)) {
                                         db.deleteRemoveWishOffline(bookId);
                                     } else {
                                         db.addRemoveWishOffline(new RemoveWishOfflineDTO(bookId));
                                     }
                                     return true;
                                 }));
    }

    @Override
    public Completable saveBook(BookModel book) {
            // The id is read when saveBook is called, so book must be non-null then; the writes
            // below happen only on subscription.
            int bookId = book.getId();
            return Completable.fromAction(() -> {
                bookRepository.markAsSaved(bookId, true);
                db.addToMySavedBooks(bookId);
                // Stores the full book model locally as well as the saved-list entry.
                db.writeSync(book);
            })
                    .andThen(api.addToSavedBooks(bookId)
                                     .onErrorComplete(throwable -> {
                                         // An API failure queues an offline add and cancels any
                                         // pending removal, so the next batch re-sends the add and
                                         // does not remove the book.
                                         Timber.d("Failed to remove book from api");
                                         db.addSavedBookOffline(bookId);
                                         db.deleteRemoveWishOffline(bookId);
                                         return true;
                                     }));
    }
}
