/*
 * Shared base for book use cases: it fetches raw books through the book service and hands each one
 * to the helper. The helper overlays the user's bookmark, history, rating, read, saved and
 * download state onto the book. The service accessors forward to that same helper, so subclasses
 * get every dependency from the one helper passed in.
 */
package com.jalvolin.android.domain.api.interactor;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class BookInteractor {

    /**
     * Sentinel id for a book whose state could not be filled in; the list method drops any model
     * that carries it.
     */
    public static int INVALID_BOOK_ID = -1;

    public BookInteractorHelper helper;

    public BookInteractor(BookInteractorHelper helper) {
        this.helper = helper;
    }

    public Observable<BookModel> getBookFromStorageAndApi(int bookId) {
        return helper.getBookService().getBookFromStorageAndApi(bookId)
                .flatMap(helper::populateBookModel);
    }

    /**
     * Each book is populated on its own, and a failure replaces that book with a sentinel that is
     * then filtered out, so the list still succeeds with the rest. Because flatMap merges inner
     * streams, the result order may differ from bookIds.
     */
    public Single<List<BookModel>> getBookListFromStorageSingle(List<Integer> bookIds) {
        return helper.getBookService().getBookListFromStorageSingle(bookIds)
                .flattenAsObservable(books -> books)
                .flatMap(book -> helper.populateBookModel(book).onErrorReturn(throwable -> new BookModel(INVALID_BOOK_ID)))
                .filter(bookModel -> bookModel.getId() != INVALID_BOOK_ID)
                .toList();
    }

    public Observable<BookModel> getFullBookModelObservable(int bookId) {
        return helper.getFullBookModelObservable(bookId);
    }

    public MyBookmarksService getMyBookmarksService() {
        return helper.getMyBookmarksService();
    }

    public MyHistoryService getMyHistoryService() {
        return helper.getMyHistoryService();
    }

    public MyRatingsService getMyRatingsService() {
        return helper.getMyRatingsService();
    }

    public MySavedBooksService getMySavedBooksService() {
        return helper.getMySavedBooksService();
    }

    public Completable storeBook(BookModel book) {
        return helper.getBookService().storeBook(book);
    }

}
