/*
 * Models the context menu's sections as a sealed hierarchy, each subclass carrying only the data
 * its section needs, so a when over SectionState can cover every case without an else branch.
 * DownloadStatus and HistoryStatus are used without imports, so they are declared in this same
 * package.
 */
package com.jalvolin.contextmenu.model

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike

/**
 * Every subclass is a data class, so two sections holding equal data compare equal.
 */
internal sealed class SectionState {
    
    // SaveSection: saveStatus
    data class SaveSection(val saveStatus: SaveStatus) : SectionState()

    // DownloadSection: downloadStatus, book
    data class DownloadSection(
        val downloadStatus: DownloadStatus,
        val book: Book,
    ) : SectionState()

    // HistorySection: historyStatus
    data class HistorySection(
        val historyStatus: HistoryStatus,
    ) : SectionState()

    // AuthorSection: list of authors
    data class AuthorSection(
        val authors: List<Book.Contributor>,
    ) : SectionState()

    // SeriesSection: series of a book
    data class SeriesSection(
        val series: Book.Series,
    ) : SectionState()

    // ReportErrorSection: book, downloadStatus
    data class ReportErrorSection(
        val book: Book,
        val downloadStatus: DownloadStatus,
    ) : SectionState()

    // ShareSection: book
    data class ShareSection(
        val book: Book,
    ) : SectionState()

    // HideRecommendationSection: recommendationDislike
    data class HideRecommendationSection(
        val recommendationDislike: RecommendationDislike,
    ) : SectionState()
}
