/*
 * Draws the bar's optional action as one line of primary-colored h3 text that, when tapped,
 * forwards ActionClicked through a remembered CenteredTopAppBarActionClick, and draws nothing when
 * shouldShowAction is false.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.CenteredTopAppBarActions(
    shouldShowAction: Boolean,
    clickEvent: (TopAppBarClickEvent) -> Unit,
    actionTitle: String?
) {
    // When shouldShowAction is true, a null actionTitle still renders, as empty but clickable
    // text.
    if (shouldShowAction) {
        Text(
            text = actionTitle ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(clickEvent) {
                        // Keyed on clickEvent, so the same click object is reused across
                        // recompositions until a different handler is passed; indication = null
                        // means taps show no ripple.
                        CenteredTopAppBarActionClick(clickEvent)
                    }
                ),
            color = MaterialTheme.colors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h3
        )
    }
}
