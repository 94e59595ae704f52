package com.jalvolin.android.domain.mybooks.service;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.mybooks.model.SavedBook;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.joda.time.DateTime;

public interface MySavedBooksService {

    /**
     * Clears what getMySavedBooks reads. fetchMySavedBooks goes to the server instead.
     */
    void clearCache();

    /**
     * Get my savedBooks from cache.
     *
     * @return Single<List<SavedBook>>
     */
    Single<List<SavedBook>> getMySavedBooks();

    /**
     * Gets my saved books from server and prioritizes it over what is in cache.
     *
     * @return Single<List<SavedBook>>
     */
    Single<List<SavedBook>> fetchMySavedBooks();

    /**
     * RxJava cannot emit null, so an unsaved book yields an absent Optional.
     */
    Observable<Optional<DateTime>> getSavedDate(int bookId);

    /**
     * Add a book to saved books.
     */
    Completable saveBook(BookModel book);

    /**
     * Remove a book from saved books.
     */
    Completable removeBook(int bookId);

    /**
     * Checks if a book is saved.
     */
    Observable<Boolean> isBookSavedObservable(int bookId);

    /**
     * Checks if a book is saved.
     */
    Single<Boolean> isBookSaved(int bookId);

    /**
     * Returns a Completable, so callers learn only success or error, not what was sent.
     */
    Completable postOfflineBatch();
}
