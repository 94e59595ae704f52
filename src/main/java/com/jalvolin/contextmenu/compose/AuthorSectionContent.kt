/*
 * Wraps an author section state and the shared click callback in an object that can be used as a
 * composable lambda. Invoking it renders AuthorSection with exactly those two values.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.runtime.Composable
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class AuthorSectionContent(
    private val authorSection: SectionState.AuthorSection,
    private val onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AuthorSection(authorSection, onClick)
    }
}
