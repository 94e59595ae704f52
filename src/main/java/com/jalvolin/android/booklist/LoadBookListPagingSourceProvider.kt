/*
 * Builds a new book list paging source on each call, wired to the repository's data and to
 * handlers that push sort and state changes back into it.
 */
package com.jalvolin.android.booklist

import com.jalvolin.dynamiccontent.paging.BookListPagingSource

class LoadBookListPagingSourceProvider(
    private val repository: BookListRepository,
    private val selectedLanguages: List<String>,
) : () -> BookListPagingSource {
    override fun invoke(): BookListPagingSource {
        // bookListData is read at call time, so a later reassignment on the repository only
        // affects sources built afterwards.
        return BookListPagingSource(
            bookListRemoteDataSource = repository.remoteDataSource,
            bookListData = repository.bookListData,
            selectedLanguages = selectedLanguages,
            bookContentFilterStorage = repository.bookContentFilterStorage,
            bookListSortFilterOptions = LoadBookListSortHandler(repository),
            bookListState = LoadBookListStateHandler(repository),
        ).also {
            // Stored so other code can reach the live source.
            repository.pagingSource = it
        }
    }
}
