/*
 * Entry pairing book and availability; kept only with a report format.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class ReportErrorSection(val book: Book, val downloadStatus: DownloadAvailability) :
    BookAction2
