/*
 * Wraps a save section state, the context menu data and the click callback as a composable lambda.
 * Invoking it forwards all three unchanged to SaveSection.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.ContextMenuData
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class SaveSectionContent(
    private val saveSection: SectionState.SaveSection,
    private val contextMenuData: ContextMenuData,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SaveSection(saveSection, contextMenuData, onClick)
    }
}
