/*
 * Turns Route values into request URLs and keeps the link templates they are built from.
 * resolveUrl takes templates from the in-memory field first, then from JSON saved in shared
 * preferences, then from market-based defaults made by buildDefaultLinks, and fills each
 * template's placeholders from the route. fetchDiscovery brings in fresh links: on a successful
 * fetch it stores the returned market and links both in memory and in preferences, so later
 * resolveUrl calls use the server's templates. Search suggestion URLs get extra handling so the
 * template's own query parameters are kept.
 */
package app.discovery

import app.books.sorting.MarketStorage
import app.books.sorting.getMarketCountry
import com.jalvolin.domain.datasource.local.DiscoveryLinkLocalDataSource
import app.cynelia.DummyMediaDrm
import app.logger.Logger
import app.logging.LogLevel
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.market.MarketStore
import com.jalvolin.domain.FetchSuccess
import app.util.appendQueryParams
import app.util.buildSearchUrl
import app.util.fillPathParams
import app.util.log

import android.net.Uri

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Discovery
import com.jalvolin.domainmodels.DiscoveryLinks
import com.jalvolin.domainmodels.Link

class DiscoveryRepository(
    private val api: PerformanceTraceAdapter,
    private val marketStorage: MarketStorage,
    private val discoveryLinkLocalDataSource: DiscoveryLinkLocalDataSource,
    private val baseUrl: String,
    private val analytics: DummyMediaDrm,
) {
    /**
     * Holds links from the last successful fetch or from storage, and stays null until one of
     * those loads. Default links are never stored here, so without saved links each resolveUrl
     * call rebuilds them with the current market.
     */
    private var discoveryLinks: DiscoveryLinks? = null

    /**
     * Builds fallback templates from baseUrl and the search host. The market is read once and
     * baked into paths and query strings. Brace placeholders such as {bookid} or {offset} are left
     * for resolveUrl to fill.
     */
    fun buildDefaultLinks(): DiscoveryLinks {
        val market = marketStorage.getMarketCountry()

        val reviews = Link("$baseUrl/reviews/$market/book/{bookid}?offset={offset}&limit={limit}", "GET")
        val swiftReviews = Link("$baseUrl/swift-reviews/categories/{bookid}", "GET")
        val suggestions = Link("https://search-api.catalog.example/api/suggest?query={query}&market=$market", "GET")
        val books = Link("$baseUrl/books/$market/{bookid}", "GET")
        val searchApp = Link("$baseUrl/searchview/$market?offset={offset}&limit={limit}", "GET")
        val appSearchBooks = Link("https://search-api.catalog.example/api/appsearch/books?query={query}&market=$market&offset={offset}&limit={limit}", "GET")
        val appSearchAuthors = Link("https://search-api.catalog.example/api/appsearch/authors?query={query}&market=$market&offset={offset}&limit={limit}", "GET")
        val appSearchNarrators = Link("https://search-api.catalog.example/api/appsearch/narrators?query={query}&market=$market&offset={offset}&limit={limit}", "GET")
        val appSearchSuggestions = Link("https://search-api.catalog.example/api/appsearch/suggest?query={query}&market=$market", "GET")
        val appMyReviews = Link("$baseUrl/my/reviews/upvotes/{bookid}", "GET")
        val chapters = Link("$baseUrl/content/{isbn}/chapters", "GET")
        val contributor = Link("$baseUrl/contributors/{id}", "GET")
        // Unlike the other templates, this one fixes offset 0 and limit 50 and carries no market.
        val booksByBadge = Link("https://search-api.catalog.example/api/appsearch/books?badgeid={badgeId}&offset=0&limit=50", "GET")

        return DiscoveryLinks(
            reviews = reviews,
            swiftReviews = swiftReviews,
            searchSuggestionsLink = suggestions,
            searchAppLink = searchApp,
            books = books,
            appSearchNarrators = appSearchNarrators,
            appSearchAuthors = appSearchAuthors,
            appSearchBooks = appSearchBooks,
            appSearchSuggestions = appSearchSuggestions,
            myUpvotes = appMyReviews,
            chapters = chapters,
            contributor = contributor,
            booksByBadge = booksByBadge,
        )
    }

    fun resolveUrl(route: Route): String {
        // The lookup order is memory, then preferences, then defaults. Only links parsed from
        // preferences are cached in the field.
        val routes = discoveryLinks?.also { Logger.debug("returning routes from cache: $it") } ?: run {
            // Reads the same preferences key that fetchDiscovery writes.
            val json = discoveryLinkLocalDataSource.sharedPreferences.getString("prefs.links.key", null)
            val linksFromStorage = json?.let {
                try {
                    discoveryLinkLocalDataSource.jsonAdapter.fromJson(it)
                } catch (e: Exception) {
                    // Unparseable JSON is logged and treated as absent. It stays in preferences,
                    // so each later call parses it again and falls back to defaults.
                    Logger.log(LogLevel.Warn, "Failed to parse json to discovery Links", e)
                    null
                }
            }
            linksFromStorage?.also { storedLinks ->
                Logger.debug("returning routes from storage: $storedLinks")
                discoveryLinks = storedLinks
            } ?: run {
                // Not assigned to discoveryLinks, so a change of market is picked up on the next
                // call.
                val defaultLinks = buildDefaultLinks()
                Logger.debug("returning default routes: $defaultLinks")
                defaultLinks
            }
        }

        // With no else branch, each new Route subclass needs a branch here. SearchRoute always
        // gets offset 0 and limit 10. Reviews fills bookid, then adds the route's own offset and
        // limit. The tab routes hand their params to buildSearchUrl, and suggestions go to the
        // local builder below.
        return when (route) {
            is BooksByBadge -> {
                // Plain text replacement: for badge id b1 the default template yields
                // badgeid=b1&offset=0&limit=50.
                routes.booksByBadge.href.replace("{badgeId}", route.badgeId)
            }
            is BooksRoute -> routes.books.href.fillPathParams("bookid" to route.bookId.toString())
            is SearchRoute -> routes.searchAppLink.href.appendQueryParams(
                "offset" to 0.toString(),
                "limit" to 10.toString(),
            )
            is Reviews -> routes.reviews.href
                .fillPathParams("bookid" to route.bookId.toString())
                .appendQueryParams(
                    "offset" to route.offset.toString(),
                    "limit" to route.limit.toString(),
                )
            is SwiftReviews -> routes.swiftReviews.href
                .fillPathParams("bookid" to route.bookId.toString())
            is MyUpvotes -> routes.myUpvotes.href
                .fillPathParams("bookid" to route.bookId.toString())
            is Chapters -> routes.chapters.href
                .fillPathParams("isbn" to route.isbn)
            is Contributor -> routes.contributor.href
                .fillPathParams("id" to route.id.toString())
            is SearchTabAuthors -> routes.appSearchAuthors.href
                .buildSearchUrl(route.params)
            is SearchTabBooks -> routes.appSearchBooks.href
                .buildSearchUrl(route.params)
            is SearchTabNarrators -> routes.appSearchNarrators.href
                .buildSearchUrl(route.params)
            is SearchTabSuggestions -> routes.appSearchSuggestions.href
                .buildSearchSuggestionUrl(route.params)
        }
    }

    /**
     * On failure the result is returned as is, and nothing stored changes.
     */
    suspend fun fetchDiscovery(): FetchResult<Discovery> {
        val result = api.fetchAndMapResult()
        if (result is FetchSuccess) {
            val discovery = result.data
            val marketStore = marketStorage as MarketStore
            // The cached market is cleared before the fetched market is saved to the store.
            marketStore.cachedMarket = null
            marketStore.set("boookbeat.com.app.market", discovery.market)
            // The field is set before persisting, so this instance uses the new links at once. The
            // JSON saved next is what resolveUrl loads whenever the field is null.
            discoveryLinks = discovery.discoveryLinks
            val links = discovery.discoveryLinks
            val json = discoveryLinkLocalDataSource.jsonAdapter.toJson(links)
            // apply writes to preferences asynchronously, while the in-memory field is already
            // current.
            discoveryLinkLocalDataSource.sharedPreferences.edit().putString("prefs.links.key", json).apply()
        }
        return result
    }

    /**
     * Appends query, includeerotic and one language pair per entry to the template. It then
     * restores any query parameter the template had that the result lacks, using the template's
     * first value for that name.
     */
    private fun String.buildSearchSuggestionUrl(params: TabSearchNoLimitParams): String {
        val templateUri = Uri.parse(this)
        val newUri = Uri.parse(
            this.appendQueryParams(
                "query" to params.query,
                "includeerotic" to params.includeErotic.toString(),
                *buildLanguagesParams(params.languages),
            )
        )
        // Copy over the template's query parameters that the filled URL no longer contains
        val missingParams = templateUri.queryParameterNames - newUri.queryParameterNames
        val builder = newUri.buildUpon()
        for (name in missingParams) {
            // For example, if the appended URL no longer had market, it is added back with the
            // template's market value.
            builder.appendQueryParameter(name, templateUri.getQueryParameter(name))
        }
        return builder.build().toString()
    }

    /**
     * An empty list gives an empty array, so no language parameter is added. A list of sv and en
     * gives two language pairs.
     */
    private fun buildLanguagesParams(languages: List<String>): Array<Pair<String, String>> {
        return languages
            .map { "language" to it }
            .toTypedArray()
    }
}
