/*
 * Fires a history click for the given context menu data when invoked as a no-argument lambda.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.ContextMenuData
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class HistorySectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val contextMenuData: ContextMenuData,
    private val trackingEventAction: JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction,
) : () -> Unit {
    /**
     * No section state is used here, and the caller chooses the tracking action at construction.
     */
    override fun invoke() = onClick(ClickAction.History(contextMenuData), trackingEventAction)
}
