/*
 * Checks that removeDisapprovedDownloads deletes only downloads whose edition the server no longer
 * offers. There are four finished downloads, and an ApiBookApi proxy gives a different answer for
 * each ISBN. The downloads come from a local data source proxy that records the ISBN of every
 * deleteByIsbn call. A real ApiBookService sits between the two. Its sanitizer returns the book
 * unchanged, and its link provider throws if it is ever asked for a URL.
 */
package com.jalvolin.downloadmanager

import androidx.lifecycle.MediatorLiveData
import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.book.ApiBook
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.service.DomainDisapprovedIsbnService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DefaultDisapprovedDownloadsManagerTest {

    /**
     * Each download has progress equal to fileSize, so all four are complete.
     */
    private val downloaded = listOf("kept", "edition-gone", "book-gone", "server-down").map {
        DownloadFile(it, "/books/$it", FileType.AudioBook, fileSize = 10, progress = 10)
    }

    private val deleted = mutableListOf<Any?>()

    /**
     * downloadFiles returns all four files, and findByIsbns filters them by the requested ISBN
     * list. deleteByIsbn records its argument. Every other method gets an empty MediatorLiveData,
     * which covers the live queries.
     */
    private val localDataSource = Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, args ->
        when (method.name) {
            "downloadFiles" -> downloaded
            "findByIsbns" -> downloaded.filter { it.isbn in (args[0] as List<*>) }
            "downloadQueue" -> emptyList<DownloadFile>()
            "deleteByIsbn" -> deleted.add(args[0])
            else -> MediatorLiveData<Any>()
        }
    } as DownloadLocalDataSource

    private fun edition(isbn: String) = ApiBook.Edition(
        id = 1, isbn = isbn, format = "audioBook", published = null, availableFrom = null,
        jalvoLinPublishDate = null, jalvoLinUnpublishDate = null, contributors = emptyList(),
    )

    /**
     * Every book gets id 7, with one audiobook edition per ISBN passed in. An ISBN is offered only
     * if it appears in this list.
     */
    private fun book(vararg isbns: String) = ApiBook(
        id = 7, title = "Title", summary = null, subtitle = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, cover = null, shareUrl = "https://share.test/7",
        audioBookLength = null, ebookLengthInPages = null, editions = isbns.map(::edition), series = null,
        contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, appViewUrl = null,
        ebookDurationSeconds = null, badges = emptyList(),
    )

    /**
     * This wraps a retrofit HttpException with the given status code and an empty body, as a
     * FetchFailure.
     */
    private fun httpFailure(code: Int) = FetchFailure<ApiBook>(HttpException(Response.error<ApiBook>(code, "".toResponseBody())))

    /** What the server answers for each downloaded ISBN. */
    private val api = Proxy.newProxyInstance(ApiBookApi::class.java.classLoader, arrayOf(ApiBookApi::class.java)) { _, _, args ->
        when (args[0]) {
            "kept" -> FetchSuccess(book("kept"))
            "edition-gone" -> FetchSuccess(book("another-edition"))
            "book-gone" -> httpFailure(404)
            else -> httpFailure(503)
        }
    } as ApiBookApi

    @Test
    fun onlyDownloadsWhoseEditionTheServerNoLongerOffersAreRemoved() = runBlocking {
        // No URL is asked for in this test; the link provider would throw an IllegalStateException
        // if one were.
        val service = ApiBookService(
            api,
            object : BookSanitizer {
                override suspend fun sanitize(book: Book): Book = book
            },
            object : DiscoveryLinkProvider {
                override fun getUrl(route: ApiRoute): String = error("unused")
            },
        )

        // downloadManagerOver builds the real DownloadManager over the proxy data source, with its
        // work running on the calling thread.
        DefaultDisapprovedDownloadsManager(DomainDisapprovedIsbnService(service), downloadManagerOver(localDataSource))
            .removeDisapprovedDownloads()

        // A book without that edition any more, or gone altogether, loses its download; a server
        // that can't answer now removes nothing.
        assertEquals(listOf<Any?>("edition-gone", "book-gone"), deleted)
    }
}
