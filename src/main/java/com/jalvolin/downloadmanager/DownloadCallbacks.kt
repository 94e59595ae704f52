/*
 * Suspending book lookups by ISBN, either singly with a nullable result or as a list.
 */
package com.jalvolin.downloadmanager

import com.jalvolin.domainmodels.Book

interface DownloadCallbacks {
    suspend fun getBook(isbn: String): Book?
    suspend fun getBooks(isbns: List<String>): List<Book>
}
