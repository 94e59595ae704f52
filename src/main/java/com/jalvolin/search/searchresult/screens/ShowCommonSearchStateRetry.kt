/*
 * Asks the captured paging items to retry loading. The star projection lets it serve lists of any
 * item type.
 */
package com.jalvolin.search.searchresult.screens

import androidx.paging.compose.LazyPagingItems

internal class ShowCommonSearchStateRetry(
    private val items: LazyPagingItems<*>,
) : () -> Unit {
    override fun invoke() {
        items.retry()
    }
}
