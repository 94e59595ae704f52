/*
 * Loads a book list from a remote data source page by page for the Paging library, using page URLs
 * as keys. Each load fetches one page for its key, or for the default query when there is no key.
 * A failure is logged and returned as an error. A success returns the books, with the response's
 * previous and next links as the neighbouring keys. The callback gets the whole response only for
 * keyless loads.
 */
package app.booklist6

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.dispatch.CallbackDispatcher
import com.jalvolin.dynamiccontent.api.data_source.BookListDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

class BookListPagingSource(
    private val defaultQuery: String?,
    private val filters: BookListFilters,
    private val remoteDataSource: BookListDataSource,
    private val onResponse: CallbackDispatcher,
) : PagingSource<String, Book>() {
    /**
     * Always null, so a refresh starts again from the default query rather than from the page in
     * view.
     */
    override fun getRefreshKey(state: PagingState<String, Book>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Book> {
        val pageUrl = params.key ?: this.defaultQuery

        return when (
            val bookData =
                remoteDataSource.fetchBookList(pageUrl, this.filters)
        ) {
            is FetchFailure -> {
                Timber.e(bookData.error, "Failed to fetch bookList on page = $pageUrl")
                LoadResult.Error(bookData.error)
            }

            is FetchSuccess -> {
                val bookListResponse = bookData.data as BookListResponse
                val nextPageUrl =
                    bookListResponse.links.next
                        ?.href
                val previousPageUrl =
                    bookListResponse.links.prev
                        ?.href

                // Only a keyless load, the first one or a refresh, reports the response to the
                // callback.
                if (params.key == null) {
                    this.onResponse.invoke(bookListResponse)
                }

                // A missing link gives a null key, which ends paging in that direction.
                LoadResult.Page(
                    data = bookListResponse.books,
                    prevKey = previousPageUrl,
                    nextKey = nextPageUrl,
                )
            }
        }
    }
}
