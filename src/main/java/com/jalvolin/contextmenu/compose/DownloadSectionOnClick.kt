/*
 * Holds what a download tap needs and replays it as a no-argument lambda.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.DownloadSectionUiData
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class DownloadSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val section: SectionState.DownloadSection,
    private val downloadSectionUiData: DownloadSectionUiData,
) : () -> Unit {
    /**
     * The tracking action is not fixed here; it comes from the supplied UI data. The click action
     * carries the section's book.
     */
    override fun invoke() = onClick(
        ClickAction.Download(section.book),
        downloadSectionUiData.trackingAction
    )
}
