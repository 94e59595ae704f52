/*
 * Builds the BookInteractorHelper for Dagger out of seven domain services: saved books, bookmarks,
 * history, ratings, read books, downloaded editions and the book service. get() takes one instance
 * from each provider, passes all seven to the helper's constructor and returns the new helper.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.api.interactor.BookInteractorHelper;
import com.jalvolin.android.domain.book.BookService;
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;
import com.jalvolin.android.domain.markasread.service.MyReadBooksService;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.jalvolin.android.domain.myhistory.service.MyHistoryService;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorModule_BookInteractorHelperFactory implements Factory<BookInteractorHelper> {
  public final InteractorModule module;

  public final Provider<MySavedBooksService> mySavedBooksServiceProvider;

  public final Provider<MyBookmarksService> myBookmarksServiceProvider;

  public final Provider<MyHistoryService> myHistoryServiceProvider;

  public final Provider<MyRatingsService> myRatingsServiceProvider;

  public final Provider<MyReadBooksService> myReadBooksServiceProvider;

  /**
   * Despite the field name, this provider yields the DownloadedEditionsService, not the
   * ReactiveDownloadService built elsewhere in this package.
   */
  public final Provider<DownloadedEditionsService> downloadServiceProvider;

  public final Provider<BookService> bookServiceProvider;

  /**
   * The module reference and the seven providers are only stored here; no provider is invoked
   * until get() runs.
   */
  public InteractorModule_BookInteractorHelperFactory(InteractorModule module,
      Provider<MySavedBooksService> mySavedBooksServiceProvider,
      Provider<MyBookmarksService> myBookmarksServiceProvider,
      Provider<MyHistoryService> myHistoryServiceProvider,
      Provider<MyRatingsService> myRatingsServiceProvider,
      Provider<MyReadBooksService> myReadBooksServiceProvider,
      Provider<DownloadedEditionsService> downloadServiceProvider,
      Provider<BookService> bookServiceProvider) {
    this.module = module;
    this.mySavedBooksServiceProvider = mySavedBooksServiceProvider;
    this.myBookmarksServiceProvider = myBookmarksServiceProvider;
    this.myHistoryServiceProvider = myHistoryServiceProvider;
    this.myRatingsServiceProvider = myRatingsServiceProvider;
    this.myReadBooksServiceProvider = myReadBooksServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.bookServiceProvider = bookServiceProvider;
  }

  @Override
  public BookInteractorHelper get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order saved
    // books, bookmarks, history, ratings, read books, downloaded editions, then book service. A
    // new helper is created on every call.
    BookInteractorHelper helper = new BookInteractorHelper(mySavedBooksServiceProvider.get(), myBookmarksServiceProvider.get(), myHistoryServiceProvider.get(), myRatingsServiceProvider.get(), myReadBooksServiceProvider.get(), downloadServiceProvider.get(), bookServiceProvider.get());
    return Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
  }
}
