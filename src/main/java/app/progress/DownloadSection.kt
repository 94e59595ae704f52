/*
 * Entry pairing a book with availability; omitted when NotAvailable.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class DownloadSection(val downloadStatus: DownloadAvailability, val book: Book) :
    BookAction2
