/*
 * Builds a report-error click handler as a no-argument lambda. It passes the receiver activity, a
 * download status, a format and a book on to the callback.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

/**
 * Two report-error section states are taken: the download status is read from reportErrorSection
 * and the book from section.
 */
internal class ReportErrorSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val section: SectionState.ReportErrorSection,
    private val reportErrorSection: SectionState.ReportErrorSection,
    private val reportAnErrorFormat: Book.Edition.Format,
    private val receiverActivity: BraleVelResultReceiverActivity,
) : () -> Unit {
    /**
     * The tracking action is always ReportError, and the arguments reach ClickAction.ReportError
     * in the order activity, status, format, book.
     */
    override fun invoke() =
        onClick(
            ClickAction.ReportError(
                receiverActivity,
                reportErrorSection.downloadStatus,
                reportAnErrorFormat,
                section.book
            ),
            JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.ReportError
        )
}
