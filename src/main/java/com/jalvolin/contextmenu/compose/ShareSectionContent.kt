/*
 * Wraps the ShareSection composable as a function object that takes a Composer.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composer

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class ShareSectionContent(
    private val shareSection: SectionState.ShareSection,
    private val onClick: (
        ClickAction,
        JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction,
    ) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // Sets the lowest bit of changed before passing it on; the incoming Int argument is
        // ignored.
        ShareSection(shareSection, onClick, composer, changed or 0b1)
    }
}
