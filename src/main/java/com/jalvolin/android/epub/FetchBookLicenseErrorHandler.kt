package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * A mapper that, should the signal fail, check whether the book is already downloaded and playable.
 * @param viewModel The view model for our app component.
 * @param isbn The isbn to check for whether the book is downloaded.
 * @param bookId The id of the book, used in the error message when the isbn is missing.
 * @param bookModel The model reference to the book to check for whether it is downlaoded.
 *
 */
class FetchBookLicenseErrorHandler(
  private val viewModel: EPubViewModel,
  private val isbn: String?,
  private val bookId: Int,
  private val bookModel: BookModel
) :
  Function<Throwable, Observable<BookModel>> {
  /**
   * A license error is swallowed when the ebook is already downloaded, so that book still opens.
   * Otherwise the original error passes on unchanged.
   */
  override fun apply(error: Throwable): Observable<BookModel> {
    return if (isbn != null) {
      val downloaded = viewModel.downloadManager.isBookDownloaded(isbn, EditionFormat.EBOOK)
      Timber.d("Is the book already downloaded? $downloaded")
      if (downloaded) {
        Observable.just(bookModel)
      } else {
        return Observable.error(error)
      }
    } else {
      // Without an isbn the download check cannot run, so the original error is replaced with one
      // naming the book id.
      Timber.d("Error - No ISBN")
      Observable.error(NullPointerException("Unexpected null ISBN for $bookId"))
    }
  }
}
