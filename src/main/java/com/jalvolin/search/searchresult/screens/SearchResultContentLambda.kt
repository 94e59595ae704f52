/*
 * Stores every argument that SearchResultContent needs and repeats that call when invoked with a
 * composer. This lets the search result content be composed again from one stored function.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.jalvolin.search.searchresult.SearchResultViewModel
import com.jalvolin.userbooks.ui.BookDecorationViewModel

class SearchResultContentLambda(private val viewModel: SearchResultViewModel,
                                private val bookDecorationViewModel: BookDecorationViewModel,
                                private val selectedIndex: State<Int>,
                                private val contentPadding: PaddingValues,
                                private val booksListState: LazyListState,
                                private val authorsListState: LazyListState,
                                private val narratorsListState: LazyListState,
    private val searchResultClickListener: SearchResultClickListener,
                                private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is not used. The call sends the changed value captured at
        // construction with its lowest bit set, so 4 becomes 5 and 5 stays 5 on every invocation.
        SearchResultContent(
            viewModel,
            bookDecorationViewModel,
            selectedIndex,
            contentPadding,
            booksListState,
            authorsListState,
            narratorsListState,
            searchResultClickListener,
            composer,
            changed or 0b00000001
        )

    }
}
