/*
 * Download event carrying one book, compared by value as a data class.
 */
package download

import com.jalvolin.domainmodels.Book

data class DownloadPrompt(val book: Book): DownloadEvent()
