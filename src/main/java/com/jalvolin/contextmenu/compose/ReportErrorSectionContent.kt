/*
 * Wraps a report-error section state, the edition format for the report and the click callback as
 * a composable lambda. Invoking it forwards all three to ReportErrorSection.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class ReportErrorSectionContent(
    private val reportErrorSection: SectionState.ReportErrorSection,
    private val reportAnErrorFormat: Book.Edition.Format,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReportErrorSection(reportErrorSection, reportAnErrorFormat, onClick)
    }
}
