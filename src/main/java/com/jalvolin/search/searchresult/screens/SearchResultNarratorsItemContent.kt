/*
 * Renders one narrator row of a paged search-result list. The class implements the
 * `LazyItemScope.(Int, SearchContributor?) -> Unit` composable function type, so an instance can
 * be passed wherever that item lambda is expected. Each row is a bold, single-line list item with
 * a narrator icon, drawn between dividers. A click is routed through
 * SearchResultNarratorClickAction, which also carries the row index and the narrator.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.domainmodels.search.SearchContributor

@Suppress("NAME_SHADOWING")
internal class SearchResultNarratorsItemContent(
    private val searchResultClickListener: SearchResultClickListener,
) : @Composable LazyItemScope.(Int, SearchContributor?) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int, item: SearchContributor?) {
        // A null item draws nothing at all, not even its dividers, so it takes up no space in the
        // list.
        item?.let { narrator ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the first row gets a top divider, and every row draws a divider below
                // itself. Rows therefore share a single line between them: index 0 shows two
                // dividers and index 1 shows only its bottom one.
                if (index == 0) Divider()

                // Passing true merges descendant semantics, so the whole row is announced as one
                // node using the properties from SearchResultNarratorsSemantics.
                SimpleListItem(
                    modifier = Modifier.semantics(true, SearchResultNarratorsSemantics(narrator)),
                    icon = R.drawable.ic_narrator_20,
                    title = narrator.name,
                    fontWeight = FontWeight.Bold,
                    singleLine = true,
                    backgroundColor = Transparent,
                    clickAction = SearchResultNarratorClickAction(
                        searchResultClickListener = searchResultClickListener,
                        index = index,
                        narrator = narrator,
                    ),
                )
                Divider()
            }
        }
    }
}
