/*
 * Draws one row of a paged book list as a vertical book card. For each non-null book, it asks the
 * decoration view model for a flow of card decoration state under the browse configuration. It
 * collects that flow as Compose state, so the card redraws when the flow emits. A click reports
 * the row index and book to the listener, and a long click reports only the book.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.userbooks.ui.BookDecorationViewModel

class SearchResultBooksContentItem(private val bookDecorationViewModel : BookDecorationViewModel ,private val listener: SearchResultClickListener) :
    Function5<LazyItemScope, Int, Book?, Composer, Int, Unit> {
    override fun invoke(
        itemscope: LazyItemScope,
        itemindex: Int,
        item: Book?,
        sorceComposer: Composer,
        intValue: Int
    ) {
        // A null book draws nothing, and no decoration flow is requested for it.
        item?.let {
            VerticalListBookCardItem(
                book = item,
                bookCardDecorationState = bookDecorationViewModel.bookCardDecorationStateFlow(
                    item,
                    BookCardConfiguration.browse
                ).collectAsState(),
                onCardClick = { listener.onBookClicked(itemindex, item) },
                onCardLongClick = { listener.onBookLongClicked(item) })
        }
    }
}
