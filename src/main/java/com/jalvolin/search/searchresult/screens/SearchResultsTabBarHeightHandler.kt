/*
 * Turns a measured tab-bar height in pixels into Dp using the current density and writes it to
 * shared state. For example, 168 px at density 2.0 becomes 84.dp.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

@Suppress("NAME_SHADOWING")
internal class SearchResultsTabBarHeightHandler(
    private val tabBarHeight: MutableState<Dp>,
    private val localDensity: Density,
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        tabBarHeight.value = localDensity.run { height.toDp() }
    }
}
