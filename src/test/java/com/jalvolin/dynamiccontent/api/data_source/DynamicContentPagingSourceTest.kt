/*
 * Drives DynamicContentPagingSource through single Refresh loads, using a reflection proxy as the
 * remote that answers from a per-test lambda and logs each URL it is asked for. The tests check
 * which URL a load fetched, the page's items and keys, what the title callback received, and where
 * the review prompt and browse button land. One test checks that
 * DynamicContentPagingSourceProvider builds a distinct source on each call. JUnit creates a new
 * instance for each test, so the URL log starts empty every time.
 */
package com.jalvolin.dynamiccontent.api.data_source

import androidx.paging.PagingSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem.DynamicContentType
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.dynamiccontent.repository.DynamicContentPagingSourceProvider
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DynamicContentPagingSourceTest {

    /**
     * URLs passed to the remote, in call order. Tests compare the whole list, so an extra fetch
     * within one load would fail them.
     */
    private val requested = mutableListOf<String>()

    /** A remote source whose fetchContentItemList answers [answer] and records the URL asked for. */
    private fun remote(answer: (String) -> FetchResult<DynamicContentItemList>) =
        Proxy.newProxyInstance(
            DynamicContentRemoteDataSource::class.java.classLoader,
            arrayOf(DynamicContentRemoteDataSource::class.java),
        ) { _, method, args ->
            check(method.name == "fetchContentItemList") { method.name }
            // The URL is the first argument. Any method other than fetchContentItemList fails the
            // check above with the method name as its message, and that includes equals, hashCode
            // or toString routed through the proxy.
            val url = args[0] as String
            requested += url
            answer(url)
        } as DynamicContentRemoteDataSource

    /**
     * Each item's id, title and link carry its number, so tests can read the order back from the
     * ids.
     */
    private fun item(id: Int) = DynamicContentItem(
        id = id,
        trackingId = null,
        title = "section $id",
        description = null,
        count = null,
        dynamicContentType = DynamicContentType.BookList,
        renderColor = DynamicContentItem.RenderColor.Default,
        renderType = DynamicContentItem.RenderType.Default,
        tags = emptyList(),
        links = Links(Link("https://api.test/list/$id", "GET")),
    )

    /**
     * One successful list of items 1..count titled Home. A null next leaves the links without a
     * next link, and the source then returns a null nextKey.
     */
    private fun page(count: Int, next: String?) = FetchSuccess(
        DynamicContentItemList(
            id = 1,
            contentItems = (1..count).map(::item),
            count = count,
            title = "Home",
            links = Links(Link("https://api.test/home", "GET"), next = next?.let { Link(it, "GET") }),
        ),
    )

    /**
     * Builds a new source for the home start URL and runs one Refresh load with the given key and
     * a load size of 10, blocking until it returns. Titles reported through the source's callback
     * are added to titles.
     */
    private fun load(
        config: DynamicContentConfiguration,
        key: String?,
        answer: (String) -> FetchResult<DynamicContentItemList>,
        titles: MutableList<String> = mutableListOf(),
    ) = runBlocking {
        DynamicContentPagingSource(remote(answer), "https://api.test/home", config) { titles += it }
            .load(PagingSource.LoadParams.Refresh(key, 10, false))
    }

    @Test
    fun homePageLoadsFromStartUrlWithTitleAndNextKey() {
        val titles = mutableListOf<String>()
        // A null key makes the source fetch the start URL. page(3, ...) yields items 1, 2 and 3,
        // and its next link becomes nextKey.
        val result = load(DynamicContentConfiguration.Default, null, { page(3, "https://api.test/home?page=2") }, titles)

        result as PagingSource.LoadResult.Page
        assertEquals(listOf("https://api.test/home"), requested)
        assertEquals(listOf(1, 2, 3), result.data.map { it.id })
        assertEquals("https://api.test/home?page=2", result.nextKey)
        assertNull(result.prevKey)
        assertEquals(listOf("Home"), titles)
    }

    @Test
    fun laterPagesLoadFromTheKeyAndTheLastPageHasNoNextKey() {
        // A non-null key is fetched as the URL itself, in place of the start URL.
        val result = load(DynamicContentConfiguration.Default, "https://api.test/home?page=2", { page(1, null) })

        result as PagingSource.LoadResult.Page
        assertEquals(listOf("https://api.test/home?page=2"), requested)
        assertNull(result.nextKey)
    }

    @Test
    fun reviewPromptGoesThirdOrLastAndBrowseButtonLast() {
        val withBoth = DynamicContentConfiguration(showReviewPrompt = true, showBrowseButton = true, finishActivityWhenConsumptionStarted = false)

        // Five items plus both extras give seven entries: 5 + 2 = 7, with the review prompt at
        // index 2 and the browse button last.
        val long = load(withBoth, null, { page(5, null) }) as PagingSource.LoadResult.Page
        assertEquals(DynamicContentType.ReviewPrompt, long.data[2].dynamicContentType)
        assertEquals(DynamicContentType.BrowseButton, long.data.last().dynamicContentType)
        assertEquals(7, long.data.size)

        // With a single item there is no third place, so the prompt follows that item and the
        // browse button still comes last.
        val short = load(withBoth, null, { page(1, null) }) as PagingSource.LoadResult.Page
        assertEquals(
            listOf(DynamicContentType.BookList, DynamicContentType.ReviewPrompt, DynamicContentType.BrowseButton),
            short.data.map { it.dynamicContentType },
        )
    }

    @Test
    fun failedFetchIsAnError() {
        val failure = IOException("offline")
        // The Error must carry this same exception object, because IOException's equals is
        // identity.
        val result = load(DynamicContentConfiguration.FindNextBook, null, { FetchFailure(failure) })

        assertTrue(result is PagingSource.LoadResult.Error)
        assertEquals(failure, (result as PagingSource.LoadResult.Error).throwable)
    }

    /** A refresh asks the provider for the next source, which must be a new one: the pager refuses a source it used before. */
    @Test
    fun providerGivesANewSourceOnEachCall() {
        // The provider is called like a function, and two calls must return two different
        // instances.
        val provider = DynamicContentPagingSourceProvider(remote { page(1, null) }, "https://api.test/home", DynamicContentConfiguration.Default) {}

        assertNotSame(provider(), provider())
    }
}
