/*
 * Holds a click callback and an author section so that a plain no-argument lambda can fire the
 * author action later.
 */
package com.jalvolin.contextmenu.compose

import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class AuthorSectionOnClick(
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
    private val section: SectionState.AuthorSection,
) : () -> Unit {
    /**
     * Sends the section's authors with the fixed OpenAuthor tracking action.
     */
    override fun invoke() = onClick(
        ClickAction.Author(section.authors),
        JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.OpenAuthor
    )
}
