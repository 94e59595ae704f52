/*
 * Holds the paging items and, when invoked as a plain composable slot, shows
 * ShowCommonSearchStateItem for them. The star projection lets it accept lists of any item type.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

internal class ShowCommonSearchStateItemContent(
    private val items: LazyPagingItems<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowCommonSearchStateItem(items = items)
    }
}
