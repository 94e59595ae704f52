package app.search

import timber.log.Timber

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Book
import app.state5.K0_2
import app.state5.L0_2
import app.state5.M0_2
import app.state5.N0_2
import app.state5.O0_2
import app.state5.P0_2

/**
 * Paging source for book search results.
 *
 * Serves the initial content on the first load and loads further pages
 * from the paging key or the search data's book URL.
 */
class BookSearchPagerSource(
    private val repository: SearchViewModel,
    private val searchData: BookSearchData,
    private val onPageLoaded: SearchCallbacks,
) : O0_2<String, Book>() {

    /**
     * Per-instance flag, so initialContent is served at most once by each source.
     */
    private var initialContentReported = false

    override suspend fun c(params: K0_2<String>): N0_2<String, Book> {
        // If this is the first load and we have initial content, use it
        if (!initialContentReported && searchData.initialContent != null) {
            val initialResponse = searchData.initialContent

            Timber.d("BookSearchPagerSource, load has initial content books.size: ${initialResponse.books.size}")

            // Report the initial content to the observer
            onPageLoaded(initialResponse, /* reportResponse = */ true, /* firstPage = */ true)

            // Without this flag every later load, including the next page, would return the
            // initial books again.
            initialContentReported = true

            // The initial page has no previous key, and its next key is the response's next href,
            // which is null on the last page.
            return M0_2(
                initialResponse.books,
                null,
                initialResponse.links.next?.href,
            )
        }

        // Resolve URL: paging key takes priority, otherwise the search data's book URL
        val url = params.a() ?: searchData.bookUrl

        Timber.d("BookSearchPagerSource, URL: $url")

        // Execute request
        return when (val result = repository.searchBooks(url)) {
            is FetchSuccess -> {
                val data = result.data

                Timber.d("BookSearchPagerSource, load success books, size: ${data.books.size}")

                // Report the response to the observer; reporting is only requested for the first page
                val shouldReport = searchData.shouldReportResponse && params.a() == null
                // A non-null paging key marks a later page. For example, a load keyed by a next
                // href passes firstPage false and never asks for reporting, whatever
                // shouldReportResponse holds.
                onPageLoaded(data, /* reportResponse = */ shouldReport, /* firstPage = */ params.a() == null)

                // Use API-provided pagination links
                M0_2(
                    data.books,
                    null,
                    data.links.next?.href,
                )
            }
            is FetchFailure -> L0_2(result.result)
        }
    }

    /**
     * Always null, whatever the state.
     */
    override fun a(
        state: P0_2<String, Book>
    ): String? = null
}
