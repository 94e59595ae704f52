/*
 * Passes sort options reported by the paging source into the repository's sort flow.
 */
package com.jalvolin.android.booklist

import com.jalvolin.dynamiccontent.paging.BookListSortOptions

class LoadBookListSortHandler(private val repository: BookListRepository) :
    (BookListSortOptions) -> Unit {
    override fun invoke(options: BookListSortOptions) {
        repository._sortFilterStateFlow.value = options
    }
}
