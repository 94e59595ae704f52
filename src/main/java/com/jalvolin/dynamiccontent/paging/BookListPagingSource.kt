/*
 * Loads pages of books for the Paging library, keyed by the URL of each page. The first load uses
 * bookListData.startUrl, and later loads use the next or prev link that an earlier response
 * returned. Each fetch passes the list filter's languages and formats, or the fallbacks described
 * below, together with the stored erotic-content setting. Progress goes to the bookListState
 * callback before and after each fetch. Only the first load also reports sort, filter, count and
 * title through bookListSortFilterOptions.
 */
package com.jalvolin.dynamiccontent.paging

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.BookListRemoteDataSource
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Filter
import timber.log.Timber

class BookListPagingSource(
    val bookListRemoteDataSource: BookListRemoteDataSource,
    val bookListData: BookListData,
    val selectedLanguages: List<String>,
    val bookContentFilterStorage: BookContentFilterStorage,
    val bookListSortFilterOptions: (BookListSortOptions) -> Unit,
    val bookListState: (BookListState) -> Unit
) : PagingSource<String, Any>() {
    /**
     * A refresh restarts from the prevKey of the page nearest the anchor. If there is no anchor or
     * no earlier page, this returns null, and load then falls back to startUrl.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        val isFirstRequest = params.key == null
        val currentPageToCall = params.key ?: bookListData.startUrl
        if (isFirstRequest) {
            bookListState(BookListState.LOADING)
        } else {
            bookListState(BookListState.PAGING)
        }
        // With no filter, the languages come from selectedLanguages and the formats list is empty.
        val filterLanguageOptions = bookListData.filter?.languages ?: this@BookListPagingSource.selectedLanguages
        val filterFormatsOptions = bookListData.filter?.formats ?: emptyList()
        val response = bookListRemoteDataSource.fetchBookList(
            currentPageToCall,
            filterLanguageOptions,
            filterFormatsOptions,
            bookContentFilterStorage.allowEroticContent
        )
        return when (response) {
            is FetchFailure -> {
                Timber.e(response.throwable, "Failed to fetch bookList on page = $currentPageToCall")
                if (params.key == null) {
                    bookListState(BookListState.ERROR)
                } else {
                    bookListState(BookListState.PAGING_ERROR)
                }
                LoadResult.Error(throwable = response.throwable)
            }
            is FetchSuccess -> {
                val responseData = response.value as BookListResponse

                // A null next link becomes a null nextKey, which ends appending; a null prev link
                // likewise ends prepending.
                val nextPageToCall = responseData.links.next?.href
                val prevPageToCall = responseData.links.prev?.href

                if (params.key == null) {
                    // The sort option is encoded as "sortBy|sortOrder", so sortBy title with order
                    // asc gives "title|asc"; it is null when the response has no sort.
                    val filterAndSortOption = responseData.sort?.let { sortOptions ->
                        "${sortOptions.sortBy}|${sortOptions.sortOrder}"
                    }
                    bookListState(if (responseData.books.isEmpty()) BookListState.EMPTY else BookListState.POPULATED)
                    bookListSortFilterOptions(
                        BookListSortOptions(
                            activeSortOption = filterAndSortOption,
                            availableSortOptions = responseData.links.sort,
                            activeFilerOptions = responseData.activeFilters.let { Filter(it.languages, it.formats) },
                            availableFilterOptions = responseData.filterOptions,
                            bookCount = responseData.count,
                            collectionTitle = responseData.title.orEmpty()
                        )
                    )
                } else {
                    // Later pages never report EMPTY, even when they hold no books.
                    bookListState(BookListState.POPULATED)
                }

                LoadResult.Page(
                    data = responseData.books,
                    prevKey = prevPageToCall,
                    nextKey = nextPageToCall
                )
            }
        }
    }
}
