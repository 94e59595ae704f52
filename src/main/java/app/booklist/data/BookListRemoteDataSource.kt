/*
 * Fetches a book list from a URL the server provides, through BookListApi, and converts the API
 * response into the domain BookListResponse. Before each call it strips from the URL the query
 * parameters that the request adds again from the caller's filters, along with a literal
 * {language} placeholder, so those values come only from the filters. If URL parsing throws, the
 * error is logged and the unchanged URL is used instead.
 */
package app.booklist.data

import com.jalvolin.api.book.lite.BookListResponseMapper
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import review.ReviewSelector
import logging.Logger2
import com.jalvolin.dynamiccontent.api.data_source.BookListDataSource
import com.jalvolin.domain.mapSuccess

class BookListRemoteDataSource(
    val api: BookListApi,
) : BookListDataSource {

    override suspend fun fetchBookList(url: String, bookListFilters: BookListFilters): FetchResult<BookListResponse> {
        val cleanedUrl = try {
            var parsedUrl = UrlUtils.removeAllQueryParams(url, "language")
            parsedUrl = UrlUtils.removeAllQueryParams(parsedUrl, "includeerotic")
            parsedUrl = UrlUtils.removeQueryParam(parsedUrl, "{language}")
            // Only enabled filters lose their key. For example, with format enabled,
            // ?format=x&page=2 becomes ?page=2 and the format values are then sent from
            // formatParams. A disabled filter's key stays in the URL.
            bookListFilters.mireTor
                .filter { it.isEnabled }
                .fold(parsedUrl) { accUrl, filter -> UrlUtils.removeAllQueryParams(accUrl, filter.key) }
        } catch (e: Exception) {
            Logger2.tree.error(e, "Failed parsing BookList url")
            url
        }
        // mapSuccess, given ReviewSelector(10), turns the success value from ApiBookListResponse
        // into BookListResponse.
        return api.fetchBookList(
            url = cleanedUrl,
            languages = bookListFilters.selectedLanguageCodes,
            format = bookListFilters.formatParams,
            audioDuration = bookListFilters.audioDurationParams,
            rating = bookListFilters.ratingsParams,
            contentTypeTag = bookListFilters.contentTypeTagsParams,
            other = bookListFilters.otherParams,
            includeEroticContent = bookListFilters.isEroticContentAllowed,
        ).mapSuccess(ReviewSelector(10))
    }

    override suspend fun fetchLiteBookList(url: String, selectedLanguageCodes: ArrayList<String>, includeEroticContent: Boolean): FetchResult<BookListResponse> {
        // Guarded like fetchBookList, so a malformed url falls back to the raw url.
        val cleanedUrl = try {
            UrlUtils.removeQueryParam(
                UrlUtils.removeAllQueryParams(
                    UrlUtils.removeAllQueryParams(url, "language"),
                    "includeerotic"
                ),
                "{language}"
            )
        } catch (e: Exception) {
            Logger2.tree.error(e, "Failed parsing BookList url")
            url
        }
        // The mapped response keeps the original fromCache flag, and a failure is returned
        // unchanged.
        return when (val result =
            api.fetchLiteBookList(cleanedUrl, selectedLanguageCodes, includeEroticContent)) {
            is FetchSuccess -> FetchSuccess(
                BookListResponseMapper.toBookListResponse(
                    result.value
                ),
                result.fromCache
            )
            is FetchFailure -> result
        }
    }
}
