/*
 * Emits a book once its ebook file is on the device: at once if it is already downloaded,
 * otherwise after queueing a priority download and waiting for the download service to report it
 * done.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

class PrepareBookDownloadCheck(private val viewModel: EPubViewModel) :
  Function<BookModel, Observable<BookModel>> {
  override fun apply(bookModel: BookModel): Observable<BookModel> {
    val isbn = bookModel.getIsbn(EditionFormat.EBOOK)
    val edition = bookModel.ebookEdition
    // Both the ebook ISBN and the ebook edition are needed; if either is null, an error is emitted
    // and no download starts.
    return if (isbn != null && edition != null) {
      val isDownloaded =
        viewModel.downloadManager.isBookDownloaded(isbn, EditionFormat.EBOOK)
      if (isDownloaded) {
        Timber.d("Book is already downloaded")
        Observable.just(bookModel)
      } else {
        Timber.d("Adding the book to the downloader")
        viewModel.downloadManager.addPriorityDownloadEdition(
          bookModel,
          edition
        )
        // Only true download signals pass, each mapped back to this book, and take(1) completes
        // after the first.
        viewModel.downloadService
          .getEbookDownloaded(bookModel)
          .filter(DownloadConditionalBookPredicate)
          .map(DownloadConditionalBookMapper(bookModel))
          .take(1)
      }
    } else {
      Timber.d("Error - Missing Edition or ISBN")
      Observable.error(
        NullPointerException(
          "Unexpected null " + bookModel.id +
              " edition: $edition ISBN: $isbn"
        )
      )
    }
  }
}
