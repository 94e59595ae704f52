/*
 * Handles a tab selection in two steps. It resets the shared toolbar offset to 0f, then writes the
 * chosen tab index into the view model's selected-tab state.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.runtime.MutableState
import com.jalvolin.search.searchresult.SearchResultViewModel

@Suppress("NAME_SHADOWING")
internal class SearchResultsTabSelectionHandler(
    private val toolbarOffsetHeightPx: MutableState<Float>,
    private val viewModel: SearchResultViewModel,
) : (Int) -> Unit {
    override fun invoke(tab: Int) {
        toolbarOffsetHeightPx.value = 0f
        viewModel._selectedTab.value = tab
    }
}
