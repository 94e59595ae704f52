/*
 * Lists the fixed set of actions the context menu can report when an entry is tapped. Each action
 * carries the data its handler needs: a book, the book with the user's state, authors, a series, a
 * dislike to hide, or the details of an error report.
 */
package com.jalvolin.contextmenu

import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.contextmenu.model.DownloadStatus
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike

internal sealed class ClickAction {
    data class BookHeader(val book: Book) : ClickAction()
    data class SaveOrRemove(val contextMenuData: ContextMenuData) : ClickAction()
    data class History(val contextMenuData: ContextMenuData) : ClickAction()
    data class Download(val book: Book) : ClickAction()
    data class Author(val authors: List<Book.Contributor>) : ClickAction()
    data class Series(val series: Book.Series) : ClickAction()
    data class Share(val book: Book) : ClickAction()
    data class HideRecommendation(val recommendationDislike: RecommendationDislike) :
        ClickAction()

    /**
     * The constructor is internal, so only this module can build this action. It bundles the book,
     * the chosen format, the download status and the activity to start the report from.
     */
    data class ReportError internal constructor(
        val book: Book,
        val reportFormat: Book.Edition.Format,
        val downloadStatus: DownloadStatus,
        val activity: BraleVelResultReceiverActivity
    ) : ClickAction()
}
