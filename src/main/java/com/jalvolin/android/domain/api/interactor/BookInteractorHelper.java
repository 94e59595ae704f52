/*
 * Gathers every per-user book service in one place and merges their data into a BookModel.
 * populateBookModel zips six sources keyed by the book id and writes each result onto the model it
 * was given, so callers receive the mutated input rather than a copy. getFullBookModelObservable
 * chains a single book lookup into that merge.
 */
package com.jalvolin.android.domain.api.interactor;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.book.BookService;
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;
import com.jalvolin.android.domain.markasread.service.MyReadBooksService;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;

import io.reactivex.Observable;

public class BookInteractorHelper {

    public final BookService bookService;
    public final DownloadedEditionsService downloadService;
    public final MyBookmarksService myBookmarksService;
    public final MyHistoryService myHistoryService;
    public final MyRatingsService myRatingsService;
    public final MyReadBooksService myReadBooksService;
    public final MySavedBooksService mySavedBooksService;

    public BookInteractorHelper(
            MySavedBooksService mySavedBooksService,
            MyBookmarksService myBookmarksService,
            MyHistoryService myHistoryService,
            MyRatingsService myRatingsService,
            MyReadBooksService myReadBooksService,
            DownloadedEditionsService downloadService,
            BookService bookService) {
        this.mySavedBooksService = mySavedBooksService;
        this.myBookmarksService = myBookmarksService;
        this.myHistoryService = myHistoryService;
        this.myRatingsService = myRatingsService;
        this.myReadBooksService = myReadBooksService;
        this.downloadService = downloadService;
        this.bookService = bookService;
    }

    public BookService getBookService() {
        return bookService;
    }

    /**
     * Turns the single lookup into an Observable so it can feed populateBookModel; a failed lookup
     * skips the merge and passes the error on.
     */
    public Observable<BookModel> getFullBookModelObservable(int bookId) {
        return bookService.getBookSingle(bookId).toObservable().flatMap(this::populateBookModel);
    }

    public MyBookmarksService getMyBookmarksService() {
        return myBookmarksService;
    }

    public MyHistoryService getMyHistoryService() {
        return myHistoryService;
    }

    public MyRatingsService getMyRatingsService() {
        return myRatingsService;
    }

    public MySavedBooksService getMySavedBooksService() {
        return mySavedBooksService;
    }

    /**
     * zip emits only after all six sources have emitted, pairing their nth values, and it
     * completes once any source completes. A source that ends without a value therefore yields no
     * model, and an error in any source fails the whole merge.
     */
    public Observable<BookModel> populateBookModel(BookModel book) {
        int bookId = book.getId();
        // The download source emits its single real value, so the first result carries the actual
        // downloaded state.
        return Observable.zip(
                myBookmarksService.getLocalBookmark(bookId).toObservable(),
                myHistoryService.getFinishedBook(bookId),
                myRatingsService.getRating(bookId),
                myReadBooksService.getReadBook(bookId),
                mySavedBooksService.getSavedDate(bookId),
                downloadService.hasAllDownloadedEditions(bookId).toObservable(),
                (bookmarkModelOptional, finishedBookOptional, ratingOptional, readBookOptional, savedDate, isDownloaded) -> {
                    book.setReading(bookmarkModelOptional.orNull());
                    book.updateFinishedDate(finishedBookOptional.orNull());
                    // A missing rating is stored as 0 rather than left unset.
                    book.setUserRating(ratingOptional.isPresent() ? ratingOptional.get().getRating() : 0);
                    // Read state depends only on whether a record exists, not on what it contains.
                    book.setMarkedAsRead(readBookOptional.isPresent());
                    book.setSaveDate(savedDate.orNull());
                    book.setDownloaded(isDownloaded);
                    // Returns the same instance that was passed in, so if several rounds of values
                    // are zipped, each emission is that one object after another round of updates.
                    return book;
                });
    }
}
