/*
 * Layout callback that writes a node's measured pixel width, converted to Dp with the given
 * density, into the shared iconWidth state, overwriting it on every positioning.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class CenteredTopAppBarIconWidth(
    private val iconWidth: MutableState<Dp>,
    private val localDensity: Density
) : (LayoutCoordinates) -> Unit {

    override fun invoke(it: LayoutCoordinates) {
        iconWidth.value = with(localDensity) { it.size.width.toDp() }
    }
}
