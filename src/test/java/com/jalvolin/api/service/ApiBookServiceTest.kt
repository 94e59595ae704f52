/*
 * Tests ApiBookService with three fakes. A proxy ApiBookApi records the first argument of each
 * call and returns a preset FetchResult, the BookSanitizer returns the book unchanged, and the
 * link provider builds a book URL from the route's id. The first test checks how an ApiBook
 * becomes a domain Book: which editions, tags and badges survive, and what fills in missing
 * numbers. The second checks HTTP failures: 404 and 410 become DisapprovedBookException, while any
 * other status stays the original HttpException.
 */
package com.jalvolin.api.service

import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.book.ApiBook
import com.jalvolin.api.book.badges.ApiBadge
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.badge.Badge
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiBookServiceTest {

    /**
     * First argument of every ApiBookApi call; for getBookResult it is the URL built by the link
     * provider.
     */
    private val urls = mutableListOf<Any?>()

    private fun service(answer: FetchResult<ApiBook>) = ApiBookService(
        Proxy.newProxyInstance(ApiBookApi::class.java.classLoader, arrayOf(ApiBookApi::class.java)) { _, _, args ->
            urls += args[0]
            answer
        } as ApiBookApi,
        object : BookSanitizer {
            override suspend fun sanitize(book: Book): Book = book
        },
        object : DiscoveryLinkProvider {
            // The cast means any route other than ApiRoute.Books throws ClassCastException here.
            override fun getUrl(route: ApiRoute): String = "https://api.test/books/${(route as ApiRoute.Books).bookId}"
        },
    )

    /**
     * Each edition carries one bb-narrator contributor, so a mapped edition should have a single
     * Narrator.
     */
    private fun edition(isbn: String, format: String?) =
        ApiBook.Edition(id = 1, isbn = isbn, format = format, published = null, availableFrom = null,
            jalvoLinPublishDate = null, jalvoLinUnpublishDate = null,
            contributors = listOf(ApiBook.Contributor(3, "Ann", "bb-narrator", "https://api.test/c/3")))

    /**
     * Some inputs are there to be filtered out: the pdf edition, the unknown content tag and the
     * badge typed nonsense. The rating carries only 4.5 and 10, with no per-star counts.
     */
    private val apiBook = ApiBook(
        id = 7, title = "Title", summary = null, subtitle = null, language = "sv",
        jalvolinPublishDate = null, originalPublishYear = 1999,
        bookRating = ApiBook.Rating(4.5f, 10), narratingRating = null,
        cover = "https://img.test/7.jpg", shareUrl = "https://share.test/7",
        audioBookLength = 3600, ebookLengthInPages = 200,
        editions = listOf(edition("111", "audioBook"), edition("222", "pdf")),
        series = ApiBook.Series(2, "Saga", 1, null),
        contentTypeTags = listOf("abridged", "unknown"),
        relatedReadingsUrl = null, nextContentUrl = null, appViewUrl = null, ebookDurationSeconds = null,
        badges = listOf(ApiBadge("b1", "top", null, "toplist"), ApiBadge("b2", "x", null, "nonsense")),
    )

    @Test
    fun aFetchedBookKeepsKnownEditionsTagsAndBadges() = runBlocking {
        val book = (service(FetchSuccess(apiBook)).getBookResult(7) as FetchSuccess).value

        // The URL comes from the link provider for book id 7, and the service passes it to the API
        // unchanged.
        assertEquals(listOf<Any?>("https://api.test/books/7"), urls)
        // Only the audioBook edition survives; the pdf edition is dropped.
        assertEquals(listOf("111"), book.editions.map { it.isbn })
        assertEquals(Book.Contributor.Role.Narrator, book.editions.single().contributors.single().role)
        assertEquals(listOf(Book.ContentTypeTag.Abridged), book.contentTypeTags)
        // The toplist badge maps to TopList and the nonsense one is dropped.
        assertEquals(listOf(Badge.Type.TopList), book.badges.map { it.type })
        // With no per-star data from the API, the distribution is still filled in and holds 0
        // five-star ratings.
        assertEquals(0, book.bookRating?.ratingDistribution?.fiveStars)
        assertEquals(1999, book.originalPublishYear)
        // numberOfBooks stays null rather than being given a default.
        assertEquals(null, book.series?.numberOfBooks)
    }

    @Test
    fun notFoundAndGoneMeanADisapprovedBookWhileOtherErrorsStayHttpErrors() = runBlocking {
        // Wraps an HttpException for the given status with an empty body, the form Retrofit uses
        // to report a non-2xx response.
        fun failure(code: Int) = FetchFailure<ApiBook>(HttpException(Response.error<ApiBook>(code, "".toResponseBody())))

        // 404 via the ISBN lookup and 410 via the uncached lookup both come back as
        // DisapprovedBookException.
        assertTrue((service(failure(404)).getBookByIsbn("111") as FetchFailure).throwable is DisapprovedBookException)
        assertTrue((service(failure(410)).getBookResultNoCache(7) as FetchFailure).throwable is DisapprovedBookException)
        val other = (service(failure(500)).getBookResult(7) as FetchFailure).throwable
        // A 500 is passed on as the HttpException itself, with its code intact.
        assertEquals(500, (other as HttpException).code())
    }
}
