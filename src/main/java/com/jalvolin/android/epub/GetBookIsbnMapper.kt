/*
 * Maps a book to its ebook edition ISBN, or null without that edition.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import io.reactivex.functions.Function

object GetBookIsbnMapper : Function<BookModel, String?> {
  override fun apply(t: BookModel): String? {
    return t.ebookEdition?.isbn
  }
}
