/*
 * Supplies books to the download manager by loading them by ISBN from the book storage repository.
 */
package com.jalvolin.android.domain.download

import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.downloadmanager.DownloadCallbacks

class AppDownloadCallbacks(private val bookStorageRepository: BookStorageRepository) :
    DownloadCallbacks {
    override suspend fun getBook(isbn: String): Book? {
        // This is null when the repository returns no book for that ISBN.
        return getBooks(listOf(isbn)).firstOrNull()
    }

    override suspend fun getBooks(isbns: List<String>): List<Book> {
        return bookStorageRepository.loadBooksByIsbns(isbns)
    }
}
