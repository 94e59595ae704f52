/*
 * Wraps SearchToolbar as a no-argument composable so it can be passed as a slot, capturing every
 * argument when the object is built. selectedIndex is passed as State, so the toolbar reads the
 * current value. filterChanged and sortFilterOptions are plain values fixed at construction, so a
 * new instance is needed before the toolbar can see them change.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalvolin.search.repository.SearchSortFilterOptions

internal class SearchToolbarContent(
    private val selectedIndex: State<Int>,
    private val filterChanged: Boolean,
    private val onTabButtonClicked: (Int) -> Unit,
    private val sortFilterOptions: SearchSortFilterOptions,
    private val searchResultClickListener: SearchResultClickListener,
    private val onTabBarHeight: (tabBarHeightPx: Int) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchToolbar(
            selectedIndex = selectedIndex,
            filterChanged = filterChanged,
            onTabButtonClicked = onTabButtonClicked,
            sortFilterOptions = sortFilterOptions,
            searchResultClickListener = searchResultClickListener,
            onTabBarHeight = onTabBarHeight,
        )
    }
}
