package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * A mapper that observes whether there is a book_license for a given book from BookSessionService, falling back to an already downloaded book on error.
 * @param viewModel The viewModel for the app component.
 * @param bookId The id of the book, used in the error message when the isbn is missing.
 */
class PrepareBookWithLicense(
  private val viewModel: EPubViewModel,
  private val bookId: Int
) :
  Function<BookModel, Observable<BookModel>> {
  /**
   * Emits the book for each license that arrives. On error it falls back to the book only if it is
   * already downloaded.
   */
  override fun apply(book: BookModel): Observable<BookModel> {
    // This may be null. The error handler then reports the missing isbn instead.
    val isbn = book.getIsbn(EditionFormat.EBOOK)
    val observeBookLicense = viewModel.bookSessionService.observeBookLicense(isbn)
      .toObservable()
      .map(FetchBookLicenseMapper(book))
    return observeBookLicense.onErrorResumeNext(
      FetchBookLicenseErrorHandler(viewModel, isbn, bookId, book)
    )
  }
}
