package com.jalvolin.android.booklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.getSelectedAppLanguages
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.paging.BookListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Responsible for fetching data to show on our page. Built by the Hilt graph (ViewModelCImpl id 6)
 * with these arguments in this order.
 */
class BookListViewModel(
    private val bookListRepository: BookListRepository,
    private val marketStorage: MarketStorage,
) : ViewModel() {

    private var books: Pair<String, Flow<PagingData<Book>>>? = null

    /**
     * The list's books page by page from url, in the market's selected languages. The same url
     * gives the same cached flow, so a configuration change doesn't reload the pages.
     */
    fun loadBooks(url: String): Flow<PagingData<Book>> =
        books?.takeIf { it.first == url }?.second
            ?: Pager(
                PagingConfig(pageSize = 10),
                pagingSourceFactory = LoadBookListPagingSourceProvider(
                    bookListRepository.also { it.bookListData = BookListData(null, url) },
                    marketStorage.getSelectedAppLanguages().map { it.languageName },
                ),
            ).flow
                .map { page -> page.map { it as Book } }
                .cachedIn(viewModelScope)
                .also { books = url to it }
}
