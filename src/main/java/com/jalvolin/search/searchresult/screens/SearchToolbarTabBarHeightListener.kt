/*
 * A layout callback that reports the node's laid-out height in pixels. Its (Int) -> Unit target
 * matches SearchResultsTabBarHeightHandler.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.ui.layout.LayoutCoordinates

internal class SearchToolbarTabBarHeightListener(
    private val onTabBarHeight: (height: Int) -> Unit,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        onTabBarHeight(coordinates.size.height)
    }
}
