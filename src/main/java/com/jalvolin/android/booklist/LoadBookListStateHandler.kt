/*
 * Passes each list state from the paging source into the repository's state flow.
 */
package com.jalvolin.android.booklist

import com.jalvolin.dynamiccontent.paging.BookListState

class LoadBookListStateHandler(private val repository: BookListRepository) :
    (BookListState) -> Unit {
    override fun invoke(state: BookListState) {
        repository._bookListStateFlow.value = state
    }
}
