/*
 * Shows the navigation icon button, forwarding taps as NavigationIconClicked and writing the
 * button's measured width into the caller-owned iconWidth state after each layout. Both callbacks
 * are remembered, so they are rebuilt only when their keys change.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
private fun CenteredTopAppBarNavigation(
    clickEvent: (TopAppBarClickEvent) -> Unit,
    iconWidth: MutableState<Dp>,
    localDensity: Density,
    navigationIconRes: Int,
    iconContentDescription: String?
) {
    val onClick = remember(clickEvent) { CenteredTopAppBarNavClick(clickEvent) }

    IconButton(
        modifier = Modifier
            .padding(end = 35.dp)
            .onGloballyPositioned(
                remember(iconWidth, localDensity) {
                    // Keyed on iconWidth and localDensity; because padding comes before
                    // onGloballyPositioned in the chain, the reported width covers the button but
                    // not its 35.dp end padding.
                    CenteredTopAppBarIconWidth(
                        iconWidth,
                        localDensity
                    )
                }
            ),
        onClick = onClick
    ) {
        CenteredTopAppBarNavIcon(navigationIconRes, iconContentDescription)
    }
}
