/*
 * Holds a click callback and a series section so that a plain no-argument lambda can fire the
 * series action later.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class SeriesSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val section: SectionState.SeriesSection,
) : () -> Unit {
    /**
     * Sends the section's series with the fixed OpenSeries tracking action.
     */
    override fun invoke() = onClick(
        ClickAction.Series(section.series),
        JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.OpenSeries
    )
}
