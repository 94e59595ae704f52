/*
 * Bundles a book with its ISBN, file path and a nullable stored bookmark.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark

data class EbookSynch(
    val book: Book,
    val isbn: String,
    val filePath: String,
    val bookmark: Bookmark?,
)
