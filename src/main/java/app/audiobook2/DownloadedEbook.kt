/*
 * PrepareResult for a locally stored ebook, holding its file path.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book

internal data class DownloadedEbook(
    val book: Book,
    val isbn: String,
    val downloadedFilePath: String,
) : PrepareResult()
