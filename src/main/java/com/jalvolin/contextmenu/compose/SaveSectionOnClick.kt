/*
 * Fires a save-or-remove click for the given context menu data when invoked as a no-argument
 * lambda.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.ContextMenuData
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class SaveSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val contextMenuData: ContextMenuData,
    private val trackingEventAction: JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction,
) : () -> Unit {
    /**
     * One click action covers both saving and removing, and the caller picks the tracking action.
     */
    override fun invoke() = onClick(ClickAction.SaveOrRemove(contextMenuData), trackingEventAction)
}
