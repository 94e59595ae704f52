/*
 * Runs the search tab inside the real home activity under Robolectric. A SearchFragment is added
 * to HomeTabBarActivity, and its child fragments hold the suggestions and the results. The first
 * test types a query, checks the result state, then serves one authors page from a local
 * HttpServer. It does this by pointing the cached discovery link at that server and loading a
 * paging source directly. The second test serves a suggest response, sets a search carrying that
 * link, polls until a valid result appears, and clicks an author and a narrator. Each test stops
 * its server in finally.
 */
package com.jalvolin.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.markers.SearchFocusSection
import androidx.core.content.IntentCompat
import androidx.paging.PagingSource
import app.booklist4.BookListConfig
import com.jalvolin.android.R
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.search.repository.SearchAuthorsPagingSourceFactory
import com.jalvolin.search.searchresult.SearchData
import com.jalvolin.search.searchresult.SearchResultFragment
import com.jalvolin.search.searchresult.SearchState
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The search tab through the graph: a query typed in the suggestions is searched in the results,
 * and a found author opens their books.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The activity is started from the app's launch intent and taken through setup, so it is
     * resumed before the fragment is added.
     */
    private val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)!!).setup().get()
    private val search = SearchFragment().also {
        // commitNow plus idling the main looper ensures the fragment's view and child fragments
        // exist before any test reads them.
        activity.supportFragmentManager.beginTransaction().add(it, "search-tab").commitNow()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aQueryTypedInTheSuggestionsIsSearchedInTheResultsAndItsAuthorsTabLoads() {
        // Switching to the suggestions tab is what puts a SearchSuggestionsFragment among the
        // child fragments.
        search.viewModel.setTab(SearchFocusSection.SearchSuggestions)
        ShadowLooper.idleMainLooper()
        val suggestions = search.childFragmentManager.fragments.filterIsInstance<SearchSuggestionsFragment>().single()
        val input = suggestions.requireView().findViewById<EditText>(R.id.search_input)
        input.setText("Dune")
        // Simulates the keyboard's search key; idling afterwards lets the query reach the results
        // fragment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()

        // A typed query has no search link: the results hold it, and each tab loads its own pages.
        val results = search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        assertEquals(SearchState.ValidResult("Dune", null, null), results.viewModel.searchResultState.value)

        // The authors tab search on this machine: one author, with the link to their books.
        var searched: String? = null
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // The handler stores the request's query string so the test can check what was
            // searched.
            createContext("/authors") { exchange ->
                searched = exchange.requestURI.query
                val body = """{"_embedded":{"contributors":[{"id":9,"name":"Frank Herbert","_links":{"books":{"href":"http://books.test/authors/9/books","method":"GET"}}}]},
                    "_links":{"self":{"href":"http://books.test/authors?query=Dune","method":"GET"}},"count":1,"iscapped":false}""".toByteArray()
                // The declared length must match the byte count written, or the client reads a
                // truncated or hanging body.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val repository = results.viewModel.repository
            (repository.discoveryLinkProvider as DiscoveryRepository).apply {
                // The default links are copied with only the authors link moved, so this
                // repository's author search goes to the local server.
                cachedLinks = getDefaultLinks().copy(appSearchAuthors = Link("http://localhost:${server.address.port}/authors", "GET"))
            }
            // The paging source is loaded directly with a refresh, no key and a page size of 20,
            // rather than through the UI.
            val page = runBlocking { SearchAuthorsPagingSourceFactory(repository, null, "Dune")().load(PagingSource.LoadParams.Refresh(null, 20, false)) }
            assertEquals(listOf(SearchContributor(9, "Frank Herbert", Link("http://books.test/authors/9/books", "GET"))), (page as PagingSource.LoadResult.Page).data)
            // Only the first parameter is compared, since others may follow after '&'.
            assertEquals("query=Dune", searched?.substringBefore('&'))
            // The count of 1 from the response body is stored in the repository's search metadata.
            assertEquals(1, repository.searchMetadata.value.authorsCount)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aFoundAuthorOpensItsBooksAndOneWithoutABooksLinkOpensNothing() {
        // The search link's first response on this machine: one author, with the link to their books.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/suggest") { exchange ->
                val body = """{"count":1,"facets":{"author":[{"value":"Frank Herbert","_links":{"booksurl":{"href":"http://books.test/authors/9/books","method":"GET"}}}],"narrator":[]},
                    "books":{"_embedded":{"books":[]},"_links":{"self":{"href":"http://books.test/search","method":"GET"}},"count":0}}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val results = search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
            // Setting a search that carries a link makes the results view model fetch it. That
            // fetch runs off the main thread, so the loop below sleeps and idles up to 250 times,
            // about 5 seconds at 20 ms each, until a ValidResult appears.
            search.viewModel.mutableSearchState.value = SearchData("herbert", "http://localhost:${server.address.port}/suggest")
            var state = results.viewModel.searchResultState.value
            for (i in 0 until 250) {
                if (state is SearchState.ValidResult) break
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
                state = results.viewModel.searchResultState.value
            }
            // The author comes from the response's author facet, whose booksurl link becomes the
            // contributor's link.
            val author = (state as SearchState.ValidResult).facets!!.authors.single()

            results.onAuthorClicked(0, author)
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(BookListActivity::class.java.name, opened.component!!.className)
            val config = IntentCompat.getParcelableExtra(opened, "bookListConfig", BookListConfig::class.java)!!
            // Clicking an author starts BookListActivity with a BookListConfig carrying the
            // author's books link and the author's name as the title.
            assertEquals("http://books.test/authors/9/books" to "Frank Herbert", config.bookCollectionUrl to config.title)

            // A narrator built without a books link starts no activity.
            results.onNarratorClicked(0, SearchContributor(4, "Simon Vance"))
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            server.stop(0)
        }
    }
}
