package com.jalvolin.domain.discovery

import com.jalvolin.android.domain.market.Market
import com.jalvolin.api.DiscoveryApi
import com.jalvolin.api.market.ApiDiscovery
import com.jalvolin.api.market.ApiMarket
import com.jalvolin.api.service.ApiDiscoveryRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.DiscoveryLinkLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.DiscoveryLinks
import com.jalvolin.domainmodels.Link
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoveryRepositoryTest {

    /**
     * Holds only the last stored links. A second repository built in the same test reads this same
     * object, which is how the last assertion of the first test sees links stored by the first
     * repository.
     */
    private val storage = object : DiscoveryLinkLocalDataSource {
        var links: DiscoveryLinks? = null
        override fun storeLinks(links: DiscoveryLinks) { this.links = links }
        override fun getRoutes(): DiscoveryLinks? = links
        override fun deleteLinks() { links = null }
    }

    /**
     * Only market and saveMarket keep state. The language methods do nothing, and
     * isLanguageSelectedByUser always answers false.
     */
    private val markets = object : MarketStorage {
        override var market: Market? = null
        override fun saveMarket(market: Market) { this.market = market }
        override fun setLanguageSelectedByUser(isSelected: Boolean, language: Market.Language) = Unit
        override fun isLanguageSelectedByUser(language: Market.Language) = false
        override fun clearSelectedLanguages() = Unit
    }

    /**
     * The proxy ignores which DiscoveryApi method is called and its arguments, and returns answer
     * every time. Whatever endpoint the remote data source uses therefore sees the same success or
     * failure. Every repository built here shares the storage and markets fields.
     */
    private fun repository(answer: FetchResult<ApiDiscovery>) = DiscoveryRepository(
        ApiDiscoveryRemoteDataSource(
            Proxy.newProxyInstance(DiscoveryApi::class.java.classLoader, arrayOf(DiscoveryApi::class.java)) { _, _, _ ->
                answer
            } as DiscoveryApi
        ),
        markets,
        storage,
        "https://api.test",
        DiscoveryRouteParser(),
    )

    private fun link(path: String) = Link("https://server.test/$path", "GET")

    private val apiDiscovery = ApiDiscovery(
        market = ApiMarket(
            country = "Denmark",
            blockedAppFeatures = emptyList(),
            languages = listOf(ApiMarket.Language("Dansk", "da", preSelected = true)),
            webLinks = ApiMarket.WebLinks(root = "https://dk.test/"),
            emails = emptyMap(),
            reviewReportReasons = emptyList(),
            bookReportReasons = emptyList(),
            translations = emptyList(),
            createAccountTermsKey = null,
        ),
        routes = ApiDiscovery.ApiRoutes(
            reviews = link("reviews/{bookid}"),
            swiftReviews = link("swift/{bookid}"),
            searchSuggestions = link("suggest?query={query}"),
            books = link("dk/books/{bookid}"),
            searchView = link("searchview"),
            appSearchBooks = link("search/books?market=DK"),
            appSearchAuthors = link("search/authors"),
            appSearchNarrators = link("search/narrators"),
            appSearchSuggestions = link("search/suggest"),
            myUpvotes = link("upvotes/{bookid}"),
            recommendationsInput = link("recommendations"),
            chapters = link("content/{isbn}/chapters"),
            contributor = link("contributors/{id}"),
            booksByBadge = link("badges/{badgeId}"),
        ),
    )

    @Test
    fun defaultRoutesUseTheFallbackMarketUntilDiscoveryIsSynced() = runBlocking {
        val repository = repository(FetchSuccess(apiDiscovery))
        val search = ApiRoute.SearchTabBooks(TabSearchParams(query = "cats", languages = listOf("sv"), includeErotic = false))

        // No market is saved yet, so the Sweden market segment and the base URL are used.
        assertEquals("https://api.test/books/Sweden/42", repository.getUrl(ApiRoute.Books(42)))
        // The default search route uses its own host. TabSearchParams adds offset 0 and limit 50
        // when the test does not set them.
        assertEquals(
            "https://search-api.example/api/tabsearch/books?query=cats&offset=0&limit=50&includeerotic=false&language=sv&market=Sweden",
            repository.getUrl(search),
        )

        // A FetchSuccess answer makes sync save the Denmark market and store the routes.
        repository.syncDiscovery()

        assertEquals("Denmark", markets.market?.country)
        assertEquals("https://server.test/dk/books/42", repository.getUrl(ApiRoute.Books(42)))
        // The stored appSearchBooks link already ends in "?market=DK". The search parameters are
        // placed before that existing query, and the default's "market=Sweden" does not appear.
        assertEquals(
            "https://server.test/search/books?query=cats&offset=0&limit=50&includeerotic=false&language=sv&market=DK",
            repository.getUrl(search),
        )
        // A new repository reads the stored links instead of the defaults.
        assertEquals("https://server.test/upvotes/7", repository(FetchSuccess(apiDiscovery)).getUrl(ApiRoute.MyUpvotesForBook(7)))
    }

    @Test
    fun aFailedSyncKeepsTheMarketAndTheDefaultRoutes() = runBlocking {
        // Every API call fails with an IOException, so syncDiscovery has nothing to save.
        val repository = repository(FetchFailure(IOException("offline")))

        repository.syncDiscovery()

        assertNull(markets.market)
        assertNull(storage.links)
        // BookReviews(5, 20) becomes path ".../book/5" with limit=20 and offset=0, still under the
        // Sweden default.
        assertEquals(
            "https://api.test/reviews/Sweden/book/5?offset=0&limit=20",
            repository.getUrl(ApiRoute.BookReviews(5, 20)),
        )
    }
}
