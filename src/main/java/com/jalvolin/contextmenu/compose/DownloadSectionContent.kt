/*
 * Packages a download section state and the click callback as a composable lambda. The caller can
 * hold it as content and later render DownloadSection with both values.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class DownloadSectionContent(
    private val downloadSection: SectionState.DownloadSection,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DownloadSection(downloadSection, onClick)
    }
}
