/*
 * Contract for ebook files by ISBN and EditionFormat: checking whether one is downloaded, queueing
 * an edition ahead of others and resolving its File.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.Edition
import com.jalvolin.android.api.model.EditionFormat

import java.io.File

interface EBookDownloadManager {
    fun isBookDownloaded(isbn: String, format: EditionFormat): Boolean
    fun addPriorityDownloadEdition(bookMode: BookModel, edition: Edition)
    fun getBookFileFromIsbn(isbn: String, format: EditionFormat): File
}
