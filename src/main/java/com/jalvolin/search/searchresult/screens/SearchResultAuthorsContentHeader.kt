/*
 * Draws the common search-state item at the top of a paged author list. The lazy list calls invoke
 * with its item scope, the composer and change flags.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import com.jalvolin.domainmodels.search.SearchContributor

class SearchResultAuthorsContentHeader(private val items: LazyPagingItems<SearchContributor>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, innerComposer: Composer, intValue: Int) {
        // Skip when nothing changed since the last composition
        if ((intValue and 0x51) == 16 && innerComposer.skipping) {
            innerComposer.skipToGroupEnd()
        } else {
            // Passes the paging items to the shared state item. The composer is passed through, so
            // this call becomes part of the current composition.
            ShowCommonSearchStateItem(
                items, innerComposer, 8
            )
        }
    }
}
