/*
 * Models a book-details load as loading, success, or an error keyed by either ISBN or book id;
 * loading and book-id errors may carry a partial book.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.domainmodels.Book

sealed class BookDetailsResult {

    data class Loading(val partialBook: Book? = null) : BookDetailsResult()

    data class Success(val book: Book) : BookDetailsResult()

    data class ErrorIsbn(val isbn: String, val throwable: Throwable) : BookDetailsResult()

    data class ErrorBookId(val bookId: Int, val throwable: Throwable, val partialBook: Book?) :
        BookDetailsResult()
}
