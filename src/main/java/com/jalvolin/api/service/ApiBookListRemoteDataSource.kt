/*
 * Fetches a book list from a given link. Three query parameters are stripped from the link first.
 * The API is then called with the filter lists and the format flag, and a successful API model is
 * turned into a BookListResponse through mapSuccess. Failures pass through in the FetchResult
 * unchanged.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.BookListApi
import com.jalvolin.api.model.toBookListResponse
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.BookListRemoteDataSource
import com.jalvolin.domainmodels.search.BookListResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

class ApiBookListRemoteDataSource(
    private val api: BookListApi,
) : BookListRemoteDataSource {
    /**
     * A null include or exclude list becomes an empty list before the API call.
     */
    override suspend fun fetchBookList(
        url: String,
        includeBooks: List<String>?,
        excludeContent: List<String>?,
        format: Boolean,
    ): FetchResult<BookListResponse> {
        // Drops these query parameters from the link; the original url is used if it can't be parsed.
        val urlCleaned =
            try {
                url
                    .removeQueryParam("language")
                    .removeQueryParam("format")
                    .removeQueryParam("includeerotic")
            } catch (e: Exception) {
                // OkHttp's toHttpUrl throws on a link it can't parse, and this branch catches
                // that.
                Timber.w(e, "Failed parsing BookList url")
                url
            }
        return api
            .fetchBookList(urlCleaned, includeBooks.orEmpty(), excludeContent.orEmpty(), format)
            .mapSuccess { it.toBookListResponse() }
    }

    private companion object {
        /**
         * Every occurrence of the key is removed. For example, a query of language=sv&page=2
         * becomes page=2.
         */
        fun String.removeQueryParam(key: String): String =
            this.toHttpUrl().newBuilder().removeAllQueryParameters(key).build().toString()
    }
}
