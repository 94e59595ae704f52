/*
 * Pages book search results for the Paging library, keyed by next-page URL strings. The first load
 * can serve pre-fetched initialContent from searchData without a network call. Other loads fetch
 * through searchRepository, using either the next-page URL key or a URL built from searchData's
 * book URL, its filter and the stored erotic-content setting. Each served page also pushes its
 * sort and filter options into bookPagerSourceHandler's state.
 */
package com.jalvolin.search.repository

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.search.Filter

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import timber.log.Timber

class BookSearchPagerSource(
    private val searchRepository: SearchRepository,
    private val bookContentFilterStorage: BookContentFilterStorage,
    private val bookPagerSourceHandler: BookPagerSourceHandler,
    private val searchData: BookSearchData,
) : PagingSource<String, Any>() {

    private companion object {
        /**
         * Removes every occurrence of the key query parameter using OkHttp's HttpUrl builder.
         * Returns null when originalURL is null or cannot be parsed, and that null reaches the
         * invalid-URL error in load.
         */
        fun filterUrl(originalURL: String?, key: String): String? {
            return originalURL?.toHttpUrlOrNull()
                ?.newBuilder()
                ?.removeAllQueryParameters(key)
                ?.build()
                ?.toString()
        }
    }

    /**
     * A per-instance flag, so initial content is served at most once and every later load goes to
     * the network.
     */
    private var hasLoadedInitialContent: Boolean = false

    /**
     * Null makes a refresh start with a null key, so the URL is rebuilt from searchData instead of
     * resuming at a page.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        val initialContent = searchData.initialContent

        // use initialContent if possible for first load
        if (!hasLoadedInitialContent && initialContent != null) {
            Timber.d("BookSearchPagerSource, load has initial content books.size: ${initialContent.books.size}")

            val paginatedBooks = initialContent.books
            val bookListLinks = initialContent.links
            val sort = bookListLinks.sort

            val searchSortFilterOptions = SearchSortFilterOptions(
                activeSortOption = initialContent.sort,
                availableSortOptions = sort,
                activeFilterOption = initialContent.activeFilters.let { Filter(it.languages, it.formats) },
                availableFilterOptions = initialContent.filterOptions,
            )

            // Publishes the initial content's sort and filter choices before any network page
            // arrives.
            bookPagerSourceHandler._searchSortFilterState.value = searchSortFilterOptions

            hasLoadedInitialContent = true
            // prevKey is always null, so paging only moves forward; a missing next link ends the
            // list.
            return LoadResult.Page(
                data = paginatedBooks,
                prevKey = null,
                nextKey = bookListLinks.next?.href,
            )
        }

        // get the URL from the load param key or create it
        var url = params.key
        // Later pages reuse the server's next URL as given, so filter params are added only on
        // this null-key path.
        if (url == null) {
            url = searchData.bookUrl

            // add books filter params
            val searchFilter = searchData.filter
            if (searchFilter != null) {
                // replace formats and languages
                url = filterUrl(url, "format")
                for (format in searchFilter.formats.distinct()) {
                    val formatParam = "&format=$format"
                    if (url != null) {
                        url += formatParam
                    }
                }
                url = filterUrl(url, "language")
                for (language in searchFilter.languages.distinct()) {
                    val languageParam = "&language=$language"
                    if (url != null) {
                        url += languageParam
                    }
                }
            }

            // add setting for erotic content
            val eroticSetting = bookContentFilterStorage.allowEroticContent
            // Removing and then re-adding means the stored setting overrides any includeerotic
            // value already in bookUrl.
            url = filterUrl(url, "includeerotic")
            val eroticParam = "&includeerotic=$eroticSetting"
            if (url?.contains(eroticParam) == false) {
                url += eroticParam
            }
        }

        Timber.d("BookSearchPagerSource, URL: $url")
        // Reached when bookUrl was null or could not be parsed by filterUrl.
        if (url == null) {
            return LoadResult.Error(Exception("Invalid url: $url"))
        }

        // Each success overwrites the handler's sort and filter state, so the last page loaded
        // decides what that state shows.
        return when (val result = searchRepository.searchBooksByUrl(url)) {
            is FetchSuccess -> {
                Timber.d("BookSearchPagerSource, load success books, size: ${result.value.books.size}")

                val bookListResponse = result.value
                val sort = bookListResponse.sort
                val bookListLinks = bookListResponse.links
                val paginatedBooks = bookListResponse.books

                val searchSortFilterOptions = SearchSortFilterOptions(
                    activeSortOption = sort,
                    availableSortOptions = bookListLinks.sort,
                    activeFilterOption = bookListResponse.activeFilters.let { Filter(it.languages, it.formats) },
                    availableFilterOptions = bookListResponse.filterOptions,
                )

                bookPagerSourceHandler._searchSortFilterState.value = searchSortFilterOptions

                LoadResult.Page(
                    data = paginatedBooks,
                    prevKey = null,
                    nextKey = bookListLinks.next?.href,
                )
            }

            is FetchFailure -> {
                LoadResult.Error(result.throwable)
            }
        }
    }
}
