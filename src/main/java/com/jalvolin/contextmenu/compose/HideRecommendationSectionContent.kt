/*
 * Bundles a hide-recommendation section state with the click callback as a composable lambda.
 * Invoking it passes both unchanged to HideRecommendationSection.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class HideRecommendationSectionContent(
    private val hideRecommendationSection: SectionState.HideRecommendationSection,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Nothing is remembered or derived here, so each recomposition forwards the values
        // captured at construction.
        HideRecommendationSection(
            hideRecommendationSection,
            onClick
        )
    }
}
