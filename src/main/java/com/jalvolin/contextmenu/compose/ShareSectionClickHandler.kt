/*
 * Turns a tap on the share section into one callback carrying a share action and its analytics
 * event.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class ShareSectionClickHandler(
    private val onClick: (
        ClickAction,
        JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction,
    ) -> Unit,
    private val section: SectionState.ShareSection,
) : () -> Unit {
    /**
     * Each call reads section.book, so the share action carries the book held by the section.
     */
    override fun invoke() = onClick(
        ClickAction.Share(section.book),
        JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.Share,
    )
}
