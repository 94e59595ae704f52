/*
 * Pages a remote book list, using the next and previous link hrefs of each response as page keys.
 * Each load reads the language and erotic-content settings afresh and sends them with the key;
 * only the keyless first load starts at initialUrl and reports the list metadata through
 * onMetadataLoaded.
 */
package app.booklist2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.booklist.data.BookListRemoteDataSource
import app.books.sorting.MarketStorage
import app.books.sorting.getSelectedLanguages
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.BookListResponse
import content.prefs.EroticContentChecker
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import logging.Logger2

class BookListPagingSource(
    private val initialUrl: String,
    private val remoteDataSource: BookListRemoteDataSource,
    private val marketStorage: MarketStorage,
    private val bookContentFilterStorage: EroticContentChecker,
    private val onMetadataLoaded: (BookListMetadata) -> Unit,
) : PagingSource<String, BookItem>() {

    override fun getRefreshKey(state: PagingState<String, BookItem>): String? {
        // Refresh resumes from the page before the one nearest the anchor; with no anchor it
        // returns null, so refresh restarts at initialUrl.
        return state.closestPageToPosition(state.anchorPosition ?: return null)?.prevKey
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, BookItem> {
        val key: String = params.key ?: initialUrl
        val languageCodes = getSelectedLanguages(marketStorage).map { it.languageCode }
        val eroticContentAllowed = bookContentFilterStorage.isEroticContentAllowed()

        return when (val result = remoteDataSource.fetchLiteBookList(key, languageCodes, eroticContentAllowed)) {
            is FetchFailure -> {
                // The failure is logged with the page URL and handed to Paging as a load error.
                Logger2.e(result.error, "Failed to fetch bookList on page = $key")
                LoadResult.Error(result.error)
            }
            is FetchSuccess -> {
                val bookListResponse = result.data
                // A missing next or prev link gives a null key, which ends paging in that
                // direction.
                val nextKey = bookListResponse.links.next?.href
                val prevKey = bookListResponse.links.prev?.href
                // Only keyless loads report metadata, so a refresh keyed by getRefreshKey does not
                // call onMetadataLoaded again.
                if (params.key == null) {
                    onMetadataLoaded(
                        BookListMetadata(
                            bookListResponse.title,
                            bookListResponse.description,
                            bookListResponse.tagId
                        )
                    )
                }
                LoadResult.Page(
                    bookListResponse.books,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )
            }
        }
    }
}
