/*
 * Keeps the state that one paged book list shares: a remote data source, market and content-filter
 * storage, the live paging source, and flows for sort options and list state. The provider and
 * both handlers in this package read and write these members directly, so they must all be given
 * the same repository instance.
 */
package com.jalvolin.android.booklist

import androidx.paging.PagingSource
import com.jalvolin.api.service.ApiBookListRemoteDataSource
import com.jalvolin.domain.datasource.remote.BookListRemoteDataSource
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.dynamiccontent.paging.BookListData
import com.jalvolin.dynamiccontent.paging.BookListSortOptions
import com.jalvolin.dynamiccontent.paging.BookListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BookListRepository(
    remoteDataSource: ApiBookListRemoteDataSource,
    val marketStorage: MarketStorage,
    val bookContentFilterStorage: BookContentFilterStorage,
) {
    /**
     * Null until the provider's first invoke; after that it holds only the most recently created
     * source.
     */
    var pagingSource: PagingSource<String, Any>? = null
    val remoteDataSource: BookListRemoteDataSource

    init {
        this.remoteDataSource = remoteDataSource
    }

    /**
     * Starts from default sort options; the sort handler replaces its value whenever the paging
     * source reports new options.
     */
    val _sortFilterStateFlow = MutableStateFlow(BookListSortOptions())
    val sortFilterStateFlow: StateFlow<BookListSortOptions> = _sortFilterStateFlow

    val _bookListStateFlow = MutableStateFlow(BookListState.EMPTY)

    var bookListData = BookListData(null, "")
}
