/*
 * Turns a hide-recommendation section into a no-argument click handler that reports the section's
 * recommendation dislike.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class HideRecommendationSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val section: SectionState.HideRecommendationSection,
) : () -> Unit {
    /**
     * The tracking action is always HideRecommendation, whatever the section contains.
     */
    override fun invoke() =
        onClick(
            ClickAction.HideRecommendation(section.recommendationDislike),
            JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.HideRecommendation
        )
}
