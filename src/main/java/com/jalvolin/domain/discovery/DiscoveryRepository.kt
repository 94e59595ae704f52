/*
 * Resolves ApiRoute values to URLs using discovery links held in memory, read from local storage,
 * or built as defaults. It also refreshes those links from the remote discovery call. getUrl picks
 * the link set, then fills the matching template with the route's values through the string
 * helpers in the parser file. syncDiscovery saves the fetched market and links, which later calls
 * read back through cachedLinks and marketLanguage.
 */
package com.jalvolin.domain.discovery

import com.jalvolin.domain.FetchSuccess
import android.net.Uri
import com.jalvolin.api.service.ApiDiscoveryRemoteDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.DiscoveryLinkLocalDataSource
import com.jalvolin.domain.service.DiscoveryRemoteDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Discovery
import com.jalvolin.domainmodels.DiscoveryLinks
import com.jalvolin.domainmodels.Link
import timber.log.Timber

class DiscoveryRepository(
    discoveryRemoteDataSource: ApiDiscoveryRemoteDataSource,
    val marketStorage: MarketStorage,
    val discoveryLinkLocalDataSource: DiscoveryLinkLocalDataSource,
    val baseUrl: String,
    val parser: DiscoveryRouteParser,
) : DiscoveryLinkProvider {
    /**
     * In-memory copy of the links. It stays null until getUrl reads them from storage or
     * syncDiscovery succeeds, and once set it takes priority over storage.
     */
    var cachedLinks: DiscoveryLinks? = null

    val discoveryRemoteDataSource: DiscoveryRemoteDataSource = discoveryRemoteDataSource

    /**
     * Read on every access, so default templates follow the most recently saved market. Falls back
     * to Sweden when no market is stored.
     */
    val marketLanguage: String
        get() = marketStorage.market?.country ?: "Sweden"

    /**
     * Default routes, used when no links are cached or stored.
     */
    internal fun getDefaultLinks(): DiscoveryLinks {
        // Placeholders in braces are filled later by getUrl: path placeholders by setPathParams,
        // query placeholders by replacing the whole query.
        val reviewsTemplate = "$baseUrl/reviews/$marketLanguage/book/{bookid}?offset={offset}&limit={limit}"
        val searchTemplate = "https://search-api.example/api/suggest?query={query}&market=$marketLanguage"
        val bookTemplate = "$baseUrl/books/$marketLanguage/{bookid}"
        val searchViewTemplate = "$baseUrl/searchview/$marketLanguage?offset={offset}&limit={limit}"
        val tabSearchBooksTemplate = "https://search-api.example/api/tabsearch/books?query={query}&market=$marketLanguage&offset={offset}&limit={limit}"
        val tabSearchAuthorsTemplate = "https://search-api.example/api/tabsearch/authors?query={query}&market=$marketLanguage&offset={offset}&limit={limit}"
        val tabSearchNarratorsTemplate = "https://search-api.example/api/tabsearch/narrators?query={query}&market=$marketLanguage&offset={offset}&limit={limit}"
        val tabSearchSuggestionsTemplate = "https://search-api.example/api/tabsearch/suggest?query={query}&market=$marketLanguage"
        val myUpvotesTemplate = "$baseUrl/my/reviews/upvotes/{bookid}"
        val swiftReviewsTemplate = "$baseUrl/swift-reviews/categories/{bookid}"
        val chaptersTemplate = "$baseUrl/content/{isbn}/chapters"
        val contributorTemplate = "$baseUrl/contributors/{id}"
        // Some of these defaults, such as swiftReviews, chapters, contributor and booksByBadge,
        // have no matching ApiRoute here, so getUrl never reads them.
        val booksByBadgeTemplate = "https://search-api.example/api/tabsearch/books?badgeid={badgeId}&offset=0&limit=50"
        return DiscoveryLinks(
            reviews = Link(href = reviewsTemplate, method = "GET"),
            swiftReviews = Link(href = swiftReviewsTemplate, method = "GET"),
            searchSuggestions = Link(href = searchTemplate, method = "GET"),
            searchAppLink = Link(href = searchViewTemplate, method = "GET"),
            books = Link(href = bookTemplate, method = "GET"),
            appSearchBooks = Link(href = tabSearchBooksTemplate, method = "GET"),
            appSearchAuthors = Link(href = tabSearchAuthorsTemplate, method = "GET"),
            appSearchNarrators = Link(href = tabSearchNarratorsTemplate, method = "GET"),
            appSearchSuggestions = Link(href = tabSearchSuggestionsTemplate, method = "GET"),
            myUpvotes = Link(href = myUpvotesTemplate, method = "GET"),
            chapters = Link(href = chaptersTemplate, method = "GET"),
            contributor = Link(href = contributorTemplate, method = "GET"),
            booksByBadge = Link(href = booksByBadgeTemplate, method = "GET"),
        )
    }

    override fun getUrl(route: ApiRoute): String {
        val link = if (cachedLinks != null) {
            Timber.d("returning routes from cache: $cachedLinks")
            cachedLinks!!
        } else {
            // Storage is read only while the cache is null. If it returns links, they stay cached
            // for later calls.
            cachedLinks = discoveryLinkLocalDataSource.getRoutes()
            if (cachedLinks != null) {
                Timber.d("returning routes from storage: $cachedLinks")
                cachedLinks!!
            } else {
                // Defaults are not written into cachedLinks, so while storage stays empty, each
                // call rebuilds them from the current market.
                Timber.d("returning default routes: ${getDefaultLinks()}")
                getDefaultLinks()
            }
        }

        // The when is exhaustive over the sealed ApiRoute subclasses, so adding a subclass forces
        // a new branch here.
        return when (route) {
            is ApiRoute.BookReviews -> {
                // With the default template, BookReviews(5, 20) gives .../reviews/Sweden/book/5
                // with the query offset=0&limit=20. setQueryParams drops any other query params in
                // the stored link.
                link.reviews.href.setPathParams("bookid" to route.bookId.toString()).setQueryParams(
                    "offset" to route.offset.toString(),
                    "limit" to route.limit.toString()
                )
            }

            is ApiRoute.SearchSuggestions -> {
                val uri = Uri.parse(link.searchSuggestions.href)
                val queryParameterNames = uri.queryParameterNames
                // The stored search link must declare a query parameter, otherwise this route
                // throws.
                if (!queryParameterNames.contains("query")) {
                    throw IllegalArgumentException("Search url is missing query param")
                }
                // Rebuild the query, leaving the "query" param without a value
                val params = queryParameterNames.map { name ->
                    if (name == "query") {
                        Pair<String, String?>(name, null)
                    } else {
                        Pair(name, uri.getQueryParameter(name))
                    }
                }
                // Other params keep their values in their original order and the query value is
                // dropped. includeerotic=false is then added at the end, so with the default link
                // the result lists query, market, then includeerotic.
                val builder = uri.buildUpon()
                builder.clearQuery()
                for ((name, value) in params) {
                    builder.appendQueryParameter(name, value)
                }
                builder.appendQueryParameter("includeerotic", false.toString())
                builder.build().toString()
            }

            is ApiRoute.SearchAppView -> {
                // Only offset and limit survive, so with the defaults every call yields
                // .../searchview/Sweden?offset=0&limit=10.
                link.searchAppLink.href.setQueryParams(
                    "offset" to route.offset.toString(),
                    "limit" to route.limit.toString()
                )
            }

            is ApiRoute.SearchTabBooks -> {
                // Tab-search routes fill in query, paging, includeerotic and languages, and keep
                // any other template params such as market.
                link.appSearchBooks.href.updateTabSearchQuery(route.params)
            }

            is ApiRoute.SearchTabAuthors -> {
                link.appSearchAuthors.href.updateTabSearchQuery(route.params)
            }

            is ApiRoute.SearchTabNarrators -> {
                link.appSearchNarrators.href.updateTabSearchQuery(route.params)
            }

            is ApiRoute.SearchTabSuggestions -> {
                link.appSearchSuggestions.href.updateTabSearchQuery(route.params)
            }

            is ApiRoute.Books -> {
                link.books.href.setPathParams("bookid" to route.bookId.toString())
            }

            is ApiRoute.MyUpvotesForBook -> {
                link.myUpvotes.href.setPathParams("bookid" to route.bookId.toString())
            }
        }
    }

    /**
     * On success the market is saved before the links, so marketLanguage reflects the new market
     * for defaults. The cache is then updated and the links are persisted. Any non-success result
     * is returned untouched and changes nothing.
     */
    suspend fun syncDiscovery(): FetchResult<Discovery> {
        val discoveryResult = discoveryRemoteDataSource.getDiscovery()
        if (discoveryResult is FetchSuccess) {
            val discovery = discoveryResult.value
            marketStorage.saveMarket(discovery.market)
            cachedLinks = discovery.discoveryLinks
            discoveryLinkLocalDataSource.storeLinks(discovery.discoveryLinks)
        }
        return discoveryResult
    }

}
