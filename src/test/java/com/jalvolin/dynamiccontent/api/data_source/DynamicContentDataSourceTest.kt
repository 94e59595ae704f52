/*
 * Tests DynamicContentDataSource with the app's own DynamicContentApi, built through the
 * Dagger-generated module factory. The OkHttpClient's interceptor answers every request from the
 * pages map, so no request reaches the network. Each test registers page JSON, calls loadInitial
 * or loadAfter with a callback that keeps what it is given, then reads networkState after idling
 * the main looper. Covered cases: a parsed first page with its next key, the review prompt and
 * browse button inserted, retry after a failed first page, and the distinct state for a failed
 * later page.
 */
package com.jalvolin.dynamiccontent.api.data_source

import android.os.Looper
import androidx.paging.PageKeyedDataSource
import com.jalvolin.android.di.dagger.module.DynamicContentModule
import com.jalvolin.android.di.dagger.module.DynamicContentModule_ProvideDynamicContentApiFactory
import com.jalvolin.dynamiccontent.api.DynamicContentApi
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.api.model.DynamicContentType
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import javax.inject.Provider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dynamic content pages as the app's own DynamicContentApi fetches them. */
@RunWith(RobolectricTestRunner::class)
class DynamicContentDataSourceTest {

    /** The body each URL answers with; any other URL fails with 500. */
    private val pages = mutableMapOf<String, String>()

    /**
     * Never calls proceed. A URL found in the map gets 200 with its body; any other gets 500 with
     * an empty JSON object.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val body = pages[chain.request().url.toString()]
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(if (body != null) 200 else 500)
                .message(if (body != null) "OK" else "Server Error")
                .body((body ?: "{}").toResponseBody("application/json".toMediaType()))
                .build()
        }
        .build()

    /**
     * The base URL and the lazily wrapped client go in through Providers, so the module builds its
     * API over this client.
     */
    private val api = DynamicContentModule_ProvideDynamicContentApiFactory(
        DynamicContentModule(),
        Provider { "https://api.test" },
        Provider { lazyOf(client) },
    ).get() as DynamicContentApi

    /**
     * Builds page JSON. _links holds a next link only when one is given, and each id becomes a
     * BookList item titled "List <id>".
     */
    private fun page(ids: List<Int>, next: String?) = """
        {"id": 1, "title": "Home",
         "_links": {${next?.let { "\"next\": {\"href\": \"$it\", \"method\": \"GET\"}" } ?: ""}},
         "_embedded": {"items": [${ids.joinToString { "{\"id\": $it, \"type\": \"BookList\", \"title\": \"List $it\"}" }}]}}
    """.trimIndent()

    /**
     * Keeps the items and next key. The positioned overload forwards to the plain one, so either
     * way of reporting is recorded; position and total count are dropped.
     */
    private class Initial : PageKeyedDataSource.LoadInitialCallback<String, DynamicContent>() {
        var items: List<DynamicContent>? = null
        var next: String? = null
        override fun onResult(data: List<DynamicContent>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
            onResult(data, previousPageKey, nextPageKey)
        override fun onResult(data: List<DynamicContent>, previousPageKey: String?, nextPageKey: String?) {
            items = data
            next = nextPageKey
        }
    }

    /**
     * Keeps only the items; the adjacent key is ignored.
     */
    private class After : PageKeyedDataSource.LoadCallback<String, DynamicContent>() {
        var items: List<DynamicContent>? = null
        override fun onResult(data: List<DynamicContent>, adjacentPageKey: String?) {
            items = data
        }
    }

    /**
     * The observer keeps networkState active so its value is updated and can be read.
     */
    private fun source(config: DynamicContentConfiguration) =
        DynamicContentDataSource(api, "https://api.test/home", config).also { it.networkState.observeForever { } }

    /**
     * Idling the main looper runs any posted state change before the value is read.
     */
    private fun DynamicContentDataSource.state(): NetworkState? {
        shadowOf(Looper.getMainLooper()).idle()
        return networkState.value
    }

    @Test
    fun firstPageIsFetchedAndParsedWithItsNextKey() {
        pages["https://api.test/home"] = page(listOf(11, 12), next = "https://api.test/home?page=2")
        val source = source(DynamicContentConfiguration.Default)
        val callback = Initial()

        // Asks for 20 items with placeholders off. The callback is already filled when the call
        // returns.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false), callback)

        assertEquals(listOf(11, 12), callback.items!!.map { it.id })
        assertEquals(DynamicContentType.BookList, callback.items!!.first().type)
        assertEquals("https://api.test/home?page=2", callback.next)
        assertEquals(NetworkState.Success, source.state())
    }

    @Test
    fun reviewPromptGoesThirdAndBrowseButtonLastOnTheFirstPage() {
        pages["https://api.test/home"] = page(listOf(1, 2, 3, 4, 5), next = null)
        val callback = Initial()

        source(DynamicContentConfiguration(showReviewPrompt = true, showBrowseButton = true, finishActivityWhenConsumptionStarted = false))
            .loadInitial(PageKeyedDataSource.LoadInitialParams(20, false), callback)

        val types = callback.items!!.map { it.type }
        // 5 items plus one review prompt and one browse button make 7. The prompt sits at index 2,
        // the third slot, and the button comes last.
        assertEquals(7, types.size)
        assertEquals(DynamicContentType.ReviewPrompt, types[2])
        assertEquals(DynamicContentType.BrowseButton, types.last())
        // The page has no next link, so the next key is null.
        assertNull(callback.next)
    }

    @Test
    fun failedFirstPageIsFailedAndRetryLoadsItAgain() {
        // No page is registered yet, so the first request gets a 500.
        val source = source(DynamicContentConfiguration.Default)
        val callback = Initial()

        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false), callback)

        assertTrue(source.state() is NetworkState.Failed)
        // On failure the callback is never called.
        assertNull(callback.items)

        // Registering the page and calling retryLoad reruns the initial load, which fills the same
        // callback.
        pages["https://api.test/home"] = page(listOf(7), next = null)
        source.retryLoad()
        assertEquals(listOf(7), callback.items!!.map { it.id })
        assertEquals(NetworkState.Success, source.state())
    }

    @Test
    fun failedLaterPageIsPagingFailed() {
        val source = source(DynamicContentConfiguration.Default)
        val callback = After()

        // No page is registered for page 2, so the load gets a 500 and the state is PagingFailed
        // rather than Failed.
        source.loadAfter(PageKeyedDataSource.LoadParams("https://api.test/home?page=2", 20), callback)

        assertTrue(source.state() is NetworkState.PagingFailed)
        assertNull(callback.items)
    }
}
