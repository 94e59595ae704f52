/*
 * Book-home load states: loading, a loaded book, or empty with no book.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.domainmodels.Book

sealed class BookHomeResult {

    object Loading : BookHomeResult()

    data class Success(val book: Book) : BookHomeResult()

    object Empty : BookHomeResult()
}
