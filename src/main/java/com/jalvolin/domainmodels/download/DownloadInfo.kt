/*
 * Holds per-format download sizes for a book and picks out the audiobook or ebook size.
 */
package com.jalvolin.domainmodels.download

import com.jalvolin.domainmodels.Book

data class DownloadInfo(
    val bookId: Int,
    val downloads: List<Download>,
) {
    data class Download(
        val fileSizeBytes: Long,
        val format: Book.Edition.Format,
    )
}

/**
 * Uses the first matching format; null when the book has no audiobook download.
 */
val DownloadInfo.audioBookFileSize: Long?
    get() {
        return this.downloads.firstOrNull { download ->
            download.format == Book.Edition.Format.AudioBook
        }?.fileSizeBytes
    }

val DownloadInfo.eBookFileSize: Long?
    get() {
        return this.downloads.firstOrNull { download ->
            download.format == Book.Edition.Format.Ebook
        }?.fileSizeBytes
    }
