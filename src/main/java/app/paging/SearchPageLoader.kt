package app.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.discovery.SearchTabBooksRoute
import app.discovery.TabSearchParams
import app.search.BookSearchData
import app.search.SearchResultHandler
import app.search.paging.TabSearchPagingSourceFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the search data for [query] and collects the paged book results in the given scope.
 */
class SearchPageLoader(
    val viewModel: SearchViewModel,
    val query: String,
    val response: SearchResult
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val search = viewModel.search
        // Throws if the result is not SearchResultLoaded. The loaded response itself may still be
        // null.
        val bookResponse = (response as SearchResultLoaded).response
        val resultHandler = SearchResultHandler(search)
        val searchConfig = search.searchConfig
        val filters = searchConfig.bookContentFilterStorage.get()
        // Prefer the response's own self link, otherwise build the tab search link
        val selfLink = bookResponse?.links?.self?.href
            ?: searchConfig.discoveryLinkProvider.getLink(
                SearchTabBooksRoute(
                    TabSearchParams(query, filters.isEroticContentAllowed, filters.selectedLanguageCodes)
                )
            )
        // The search data is stored before paging starts.
        searchConfig.searchData = BookSearchData(query, bookResponse, filters, selfLink)
        val config = PagingConfig(pageSize = 20)
        val pagingSourceFactory = TabSearchPagingSourceFactory(search, searchConfig, resultHandler, selfLink)
        // A null initial key makes the first load start from the paging source's default position.
        val pager = Pager(config = config, initialKey = null, pagingSourceFactory = pagingSourceFactory)
        // The cache lives in the passed scope, and collect suspends
        // until the flow ends or is cancelled.
        pager.flow
            .cachedIn(scope)
            .collect(SearchPagingDataCollector(viewModel, 1))
    }
}
