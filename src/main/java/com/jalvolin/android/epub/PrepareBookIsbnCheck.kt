/*
 * Turns a book into a prepare result: success holds the book and its local ebook file, found by
 * ISBN.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import io.reactivex.functions.Function
import timber.log.Timber

class PrepareBookIsbnCheck(private val viewModel: EPubViewModel) :
  Function<BookModel, PrepareBookResult> {
  override fun apply(bookModel: BookModel): PrepareBookResult {
    val isbn = bookModel.getIsbn(EditionFormat.EBOOK)
    Timber.d("Making sure we had a ISBN: $isbn")
    return if (isbn != null) {
      val file =
        viewModel.downloadManager.getBookFileFromIsbn(isbn, EditionFormat.EBOOK)
      PrepareBookSuccess(bookModel, file)
    } else {

      // This error has no throwable, only a message with the book id.
      PrepareBookError(
        "Book is missing valid ISBN: " + bookModel.id,
        null
      )
    }
  }
}
