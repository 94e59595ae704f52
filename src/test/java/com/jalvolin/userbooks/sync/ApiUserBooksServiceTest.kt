/*
 * Tests how ApiUserBooksService pages through and maps UserBooksApi lists, using fake APIs built
 * as reflection proxies. The fakeApi, links and service helpers are internal so
 * DefaultUserBooksSyncTest in the same package can reuse them. A fake page answers by the offset
 * passed as the first argument, and its next link carries the offset of the following page, or is
 * absent on the last page.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.api.ApiFollowsResponse
import com.jalvolin.userbooks.api.BookmarksResponse
import com.jalvolin.userbooks.api.FinishedBooksResponse
import com.jalvolin.userbooks.api.Link
import com.jalvolin.userbooks.api.Links
import com.jalvolin.userbooks.api.UserBooksApi
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Answers the named API calls from [answers]; the offset asked for is recorded in [offsets]. */
internal inline fun <reified T> fakeApi(offsets: MutableList<Int> = mutableListOf(), crossinline answers: (String, Int) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        val offset = args?.firstOrNull() as? Int ?: -1
        // Every call is logged, unanswered ones included. A first argument that is not an Int is
        // logged as -1.
        offsets += offset
        // An answer of null becomes UnsupportedOperationException with the method name, so any
        // endpoint a test does not answer fails.
        answers(method.name, offset) ?: throw UnsupportedOperationException(method.name)
    } as T

/**
 * A null offset gives no next link, which ends paging. Otherwise the next URL carries that offset
 * and a limit of 2.
 */
internal fun links(nextOffset: Int?) = Links(
    self = Link("https://api.test/my"),
    next = nextOffset?.let { Link("https://api.test/my?offset=$it&limit=2") },
)

/**
 * The service's second dependency answers nothing, so any call to it throws.
 */
internal fun service(api: UserBooksApi) = ApiUserBooksService(api, fakeApi { _, _ -> null })

class ApiUserBooksServiceTest {

    private fun bookmark(id: Int, format: String?) = BookmarksResponse.ApiBookmark(bookId = id, latestFormat = format)

    // The next link drives paging. Offset 0 is fetched first, then offset 2 taken from its link,
    // and then paging stops. Items are returned with the last page first: 3, then 1 and 2 in page
    // order.
    @Test
    fun bookmarksArePagedByTheNextLinkWithTheLastPageFirst() = runBlocking {
        val offsets = mutableListOf<Int>()
        val api = fakeApi<UserBooksApi>(offsets) { name, offset ->
            when {
                name != "fetchActiveBookMarks" -> null
                offset == 0 -> FetchSuccess(BookmarksResponse(2, links(2), BookmarksResponse.Embedded(listOf(bookmark(1, "Ebook"), bookmark(2, null)))))
                else -> FetchSuccess(BookmarksResponse(1, links(null), BookmarksResponse.Embedded(listOf(bookmark(3, "Podcast")))))
            }
        }

        val bookmarks = service(api).fetchBookmarks(2)

        assertEquals(listOf(0, 2), offsets)
        assertEquals(listOf(3, 1, 2), bookmarks.map { it.bookId })
        // Unknown and missing formats fall back to the audiobook.
        assertEquals(
            listOf(Book.Edition.Format.AudioBook, Book.Edition.Format.Ebook, Book.Edition.Format.AudioBook),
            bookmarks.map { it.latestFormat },
        )
    }

    @Test
    fun aNextLinkWithoutUsableOffsetEndsPaging() {
        // A missing next link gives null. A next link with no offset, a non-numeric offset or a
        // value that is not a URL gives -1, so "no more pages" and "unusable link" are different
        // results.
        assertNull(pageOffsetFromNextLink(links(null)))
        assertEquals(-1, pageOffsetFromNextLink(Links(Link("s"), next = Link("https://api.test/my?limit=2"))))
        assertEquals(-1, pageOffsetFromNextLink(Links(Link("s"), next = Link("https://api.test/my?offset=x"))))
        assertEquals(-1, pageOffsetFromNextLink(Links(Link("s"), next = Link("not a url"))))
    }

    // Page one succeeds and points to offset 1, and page two fails. The whole fetch throws the
    // page's IOException instead of returning page one's items.
    @Test
    fun aFailedPageFailsTheWholeFetch() {
        val api = fakeApi<UserBooksApi> { name, offset ->
            when {
                name != "fetchFinishedBooks" -> null
                offset == 0 -> FetchSuccess(FinishedBooksResponse(1, links(1), FinishedBooksResponse.Embedded(emptyList())))
                else -> FetchFailure<FinishedBooksResponse>(IOException("offline"))
            }
        }

        assertThrows(IOException::class.java) { runBlocking { service(api).fetchFinishBooks(1) } }
    }

    // Of the two follows, only the series is kept. Its primaryKey is the id followed by the type,
    // here "7series".
    @Test
    fun onlySeriesFollowsAreKeptKeyedByIdAndType() = runBlocking {
        val api = fakeApi<UserBooksApi> { name, _ ->
            if (name != "fetchMyFollows") null else FetchSuccess(
                ApiFollowsResponse(
                    2,
                    ApiFollowsResponse.Embedded(listOf(ApiFollowsResponse.ApiFollow(7, "series", "Saga"), ApiFollowsResponse.ApiFollow(8, "author", "Ann"))),
                    links(null),
                )
            )
        }

        val follows = service(api).fetchFollows(100)

        assertEquals(listOf("7series"), follows.map { it.primaryKey })
        assertEquals("Saga", follows.single().displayText)
    }
}
