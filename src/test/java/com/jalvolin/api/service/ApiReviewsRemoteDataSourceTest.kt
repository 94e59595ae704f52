/*
 * Tests ApiReviewsRemoteDataSource end to end. The book id and page go to a DiscoveryLinkProvider
 * as ApiRoute.BookReviews, the URL it returns is passed to a proxy ReviewsApi, and the parsed page
 * of reviews is mapped to domain reviews. The payload is parsed with the app's own Moshi from
 * NetworkModule, so the test also covers JSON field names and the handling of missing or null
 * values.
 */
package com.jalvolin.api.service

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.api.ReviewsApi
import com.jalvolin.api.model.ApiReviews
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiReviewsRemoteDataSourceTest {

    private val moshi = NetworkModule_ProvideMoshiFactory(NetworkModule()).get()

    /**
     * Builds a HAL link object for a path under the test host, with GET as its method.
     */
    private fun link(path: String) = """{"href":"https://api.test/$path","method":"GET"}"""

    @Test
    fun aPageOfReviewsIsFetchedFromTheRouteUrlAndMapped() = runBlocking {
        // The first review has a null title and two swift categories, and the second has no
        // swiftreviews key at all. prev is null.
        val json = """{"count":2,"_links":{"self":${link("r?page=2")},"next":${link("r?page=3")},"prev":null},
            "_embedded":{"reviews":[
              {"id":"a","bookid":7,"reviewername":"Ann","reviewtext":"Good","title":null,"createdat":"2024-05-01T10:00:00Z",
               "upvotecount":3,"bookrating":4,"swiftreviews":[
                 {"type":"narration","title":"Voice","maxSelection":2,"words":[{"id":1,"translationKey":"calm"}]},
                 {"type":"Book","words":[]}]},
              {"id":"b","bookid":7,"reviewername":"Bo","reviewtext":"Meh","createdat":"2024-05-02T10:00:00Z","upvotecount":0}]}}"""
        val apiReviews = moshi.adapter(ApiReviews::class.java).fromJson(json)!!
        val requested = mutableListOf<Any?>()
        val api = Proxy.newProxyInstance(ReviewsApi::class.java.classLoader, arrayOf(ReviewsApi::class.java)) { _, method, args ->
            check(method.name == "fetchReviewsForBook")
            requested += args[0]
            FetchSuccess(apiReviews) as FetchResult<ApiReviews>
        } as ReviewsApi
        val routes = mutableListOf<ApiRoute>()
        val links = object : DiscoveryLinkProvider {
            override fun getUrl(route: ApiRoute): String {
                routes += route
                // Returns a fixed URL whatever the route, so the test can see that the source
                // fetches this URL unchanged.
                return "https://api.test/books/7/reviews?page=2"
            }
        }

        val reviews = (ApiReviewsRemoteDataSource(api, links).fetchReviewsForBook(7, 2) as FetchSuccess).value

        assertEquals(listOf(ApiRoute.BookReviews(7, 2)), routes)
        assertEquals(listOf<Any?>("https://api.test/books/7/reviews?page=2"), requested)
        // The next link comes from the payload, not from the provider's URL.
        assertEquals("https://api.test/r?page=3", reviews.links.next!!.href)
        assertNull(reviews.links.prev)
        val (first, second) = reviews.reviews
        // A null title becomes an empty string.
        assertEquals("", first.title)
        assertEquals(4, first.bookRating)
        assertEquals(
            listOf(
                SwiftReviewCategory("Voice", SwiftReviewCategoryType.NARRATION, 2, listOf(SwiftReviewItem(1, "calm"))),
                // The type is matched case-sensitively, so "Book" is not BOOK.
                SwiftReviewCategory("", SwiftReviewCategoryType.UNKNOWN, null, emptyList()),
            ),
            first.swiftReviews,
        )
        // A review without swiftreviews keeps null rather than an empty list.
        assertNull(second.swiftReviews)
    }
}
