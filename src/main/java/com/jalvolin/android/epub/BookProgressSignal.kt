/*
 * Sealed result telling whether a book was finished or not; both cases carry the BookModel.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel

sealed class BookProgressSignal(val bookModel: BookModel) {
    class BookFinished(bookModel: BookModel, progress: Double) : BookProgressSignal(bookModel)
    class BookUnfinished(bookModel: BookModel, progress: Double) : BookProgressSignal(bookModel)
}
