package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookLicense
import com.jalvolin.android.api.model.BookModel
import io.reactivex.functions.Function

/**
 * A mapper that maps a BookLicense to a BookModel.
 * @param bookModel The book to map the BookLicense to
 */
class FetchBookLicenseMapper(val bookModel: BookModel) :
  Function<BookLicense, BookModel> {
  /**
   * The license content is dropped. Its arrival only signals that the book may go ahead.
   */
  override fun apply(bookLicense: BookLicense): BookModel {
    return bookModel
  }
}
