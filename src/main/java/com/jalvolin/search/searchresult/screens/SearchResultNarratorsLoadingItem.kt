/*
 * Footer slot for the narrators list. It hands the paging items to ShowCommonSearchStateItem,
 * which shows the shared search state; the itemScope is ignored.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.jalvolin.domainmodels.search.SearchContributor

internal class SearchResultNarratorsLoadingItem(
    private val items: LazyPagingItems<SearchContributor>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ShowCommonSearchStateItem(items)
    }
}
