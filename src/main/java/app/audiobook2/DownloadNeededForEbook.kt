/*
 * PrepareResult for an ebook whose ISBN has no local file.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book

internal data class DownloadNeededForEbook(val book: Book, val isbn: String) : PrepareResult()
