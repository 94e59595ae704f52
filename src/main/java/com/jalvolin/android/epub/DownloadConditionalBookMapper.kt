package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import io.reactivex.functions.Function

/**
 * A mapper that maps a download state to the given book.
 * @param bookModel The book to map to
 */
class DownloadConditionalBookMapper(val bookModel: BookModel) : Function<Boolean, BookModel> {
  /**
   * The flag is ignored. After the true-only filter, this only swaps the flag for the book.
   */
  override fun apply(bookIsDownloaded: Boolean): BookModel {
    return bookModel
  }
}
