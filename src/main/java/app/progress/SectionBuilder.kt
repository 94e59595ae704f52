/*
 * Turns a book's context-menu data and menu config into the ordered list of BookAction2 entries to
 * show. Download availability is resolved first and feeds both the download and report sections.
 * Each candidate section is then built, and listOfNotNull removes those that empty data or config
 * flags disabled.
 */
package app.progress

import app.ixdarix.ContextMenuData
import app.util.UiHelpers
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.download.isAudioBookDownloaded
import com.jalvolin.domainmodels.download.isDownloaded
import com.jalvolin.domainmodels.download.isDownloading
import com.jalvolin.domainmodels.download.isEbookDownloaded
import com.jalvolin.domainmodels.userbookstate.hasProgress
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import contextmenu.ContextMenuConfig

/**
 * The result order is save, download, history, series, author, share, report error, hide
 * recommendation. The save, history and share sections are always present.
 */
fun buildSections(
    contextMenuData: ContextMenuData,
    config: ContextMenuConfig,
): List<BookAction2> {
    val userBookState = contextMenuData.userBookState
    val downloads = userBookState.downloads
    val book = contextMenuData.book
    val downloadAvailability: DownloadAvailability = downloads.resolveDownloadStatus(book)
    val authors = book.authors

    val authorSection: AuthorSection? =
        if (authors.isNotEmpty()) {
            AuthorSection(authors)
        } else null
    val downloadSection: DownloadSection? =
        if (downloadAvailability != DownloadAvailability.NotAvailable) {
            DownloadSection(downloadAvailability, book)
        } else null
    val shareSection = ShareSection(book)
    val reportErrorSection = ReportErrorSection(book, downloadAvailability)
    // The checks run in order: finished beats progress, and progress beats the read mark. So a
    // finished book that also has progress gets RemoveFromHistory.
    val readingAction =
        if (userBookState.isFinished) {
            ReadingAction.RemoveFromHistory
        } else if (userBookState.hasProgress) {
            ReadingAction.AddToHistory
        } else if (userBookState.isMarkedAsRead) {
            ReadingAction.UnmarkAsRead
        } else {
            ReadingAction.MarkAsRead
        }
    val recommendationDislike = config.recommendationDislike

    // A book in My Books with progress gets its percent from UiHelpers.toPercent. A book in My
    // Books without progress maps to completed, and any book outside My Books maps to inProgress.
    val saveStatus =
        if (userBookState.isInMyBooks && userBookState.progress != null) {
            SavedWithProgress(userBookState.progress?.let { UiHelpers.toPercent(it) } ?: 0)
        } else if (userBookState.isInMyBooks) {
            ProgressState.completed
        } else {
            ProgressState.inProgress
        }
    val saveSection = SaveSection(saveStatus)
    val historySection = HistorySection(readingAction)

    // Null when the book has no series, so no series entry can appear.
    val seriesSection = book.series?.let { SeriesSection(it) }

    // The series and author sections are built from book data first. They are then dropped when
    // their navigation flag is off.
    val enableNavTo = config.enableNavigationToSeries
    val navSeries = if (enableNavTo) seriesSection else null
    val enableNavToAuthor = config.enableNavigationToAuthor
    val navAuthor = if (enableNavToAuthor) authorSection else null
    val reportFormat = config.reportAnErrorFormat
    // The report section is always built, but it is kept only when a report format is configured.
    val reportFmt = if (reportFormat != null) reportErrorSection else null
    return listOfNotNull(
        saveSection,
        downloadSection,
        historySection,
        navSeries,
        navAuthor,
        shareSection,
        reportFmt,
        if (recommendationDislike != null &&
            recommendationDislike.shouldShowHideRecommendation
        ) {
            // Requires both a non-null dislike and its shouldShowHideRecommendation flag.
            HideRecommendationSection(recommendationDislike)
        } else {
            null
        },
    )
}

/**
 * The first matching case wins. An empty list gives NotAvailable. All editions downloaded beats
 * any download in progress, and the audiobook and ebook checks apply only with more than one
 * edition. For example, one downloaded edition plus one downloading edition gives Downloading. A
 * single idle edition gives NotDownloaded.
 */
fun List<EditionDownloadState>.resolveDownloadStatus(
    book: Book,
): DownloadAvailability =
    when {
        isEmpty() -> DownloadAvailability.NotAvailable
        // A single downloaded edition gives AllEditionsDownloaded.
        all(EditionDownloadState::isDownloaded) -> {
            DownloadAvailability.AllEditionsDownloaded
        }

        any(EditionDownloadState::isDownloading) -> {
            DownloadAvailability.Downloading
        }

        // The audiobook check comes before the ebook check, so if both are true,
        // AudioBookDownloaded is returned.
        size > 1 &&
            isAudioBookDownloaded(book) -> {
            DownloadAvailability.AudioBookDownloaded
        }

        size > 1 &&
            isEbookDownloaded(book) -> {
            DownloadAvailability.EBookDownloaded
        }

        else -> DownloadAvailability.NotDownloaded
    }
