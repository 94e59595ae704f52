/*
 * Wraps a series section state and the click callback as a composable lambda. Invoking it passes
 * both unchanged to SeriesSection.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class SeriesSectionContent(
    private val seriesSection: SectionState.SeriesSection,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SeriesSection(seriesSection, onClick)
    }
}
