/*
 * Contract for loading, storing and syncing books, offering stream, single, maybe and list forms
 * of a book lookup plus cache clearing.
 */
package com.jalvolin.android.domain.book;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.api.interactor.SyncableItem;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public interface BookService {

    Observable<BookModel> getBookFromStorageAndApi(int bookId);

    Single<BookModel> getBookSingle(int bookId);

    /**
     * Can complete without a value, unlike getBookSingle.
     */
    Maybe<BookModel> getBookFromStorageMaybe(int bookId);

    Single<List<BookModel>> getBookListFromStorageSingle(List<Integer> bookIds);

    Completable storeBook(BookModel book);

    /**
     * A Set of SyncableItem holds one entry per book id because equality uses only that id.
     */
    Completable syncBooks(Set<SyncableItem> items);

    void clearCache();
}
