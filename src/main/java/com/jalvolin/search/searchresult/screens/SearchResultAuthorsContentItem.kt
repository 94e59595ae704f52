/*
 * Draws one row of a paged author list as a list item with the author's name, an author icon and
 * dividers. The lazy list calls invoke with each row's index and item. The row's accessibility
 * label comes from SearchResultAuthorsContentSemantics and its click from
 * SearchResultAuthorsContentClick. Both are built from the same contributor, and the click also
 * carries the row index to the shared listener.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.domainmodels.search.SearchContributor

class SearchResultAuthorsContentItem(private val listener: SearchResultClickListener) :
    Function5<LazyItemScope, Int, SearchContributor?, Composer, Int, Unit> {
    override fun invoke(
        itemscope: LazyItemScope,
        itemindex: Int,
        item: SearchContributor?,
        sorceComposer: Composer,
        intValue: Int,
    ) {
        // A null item, such as a paging placeholder, draws nothing, so that slot takes no space.
        item?.let {
            // Setting mergeDescendants makes accessibility services treat the row's icon and text
            // as one node, labeled with the author name.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    if (itemindex == 0) {
                        // Only the first row draws a top divider, and every row draws one below
                        // itself. Neighbouring rows therefore share one line, and the list is
                        // closed at both ends. For example, index 0 gets two dividers and index 3
                        // gets one.
                        Divider()
                    }
                    SimpleListItem(
                        modifier = Modifier.semantics(
                            mergeDescendants = true,
                            properties = SearchResultAuthorsContentSemantics(item)
                        ),
                        leadingIcon = R.drawable.ic_author_20,
                        backgroundColor = Transparent,
                        title = item.name,
                        titleStyle = FontWeight.Bold,
                        verticalPadding = true,
                        onItemClick = SearchResultAuthorsContentClick(listener, itemindex, item)
                    )
                    Divider()
                }
            )
        }

    }
}
