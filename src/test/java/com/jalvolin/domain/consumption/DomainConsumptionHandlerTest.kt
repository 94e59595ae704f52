/*
 * Asks DomainConsumptionHandler to prepare an e-book for reading while the download file reported
 * by the local data source changes between calls. Every collaborator is a reflection proxy
 * answering by method name, most with null or false. The download manager reads its files from the
 * proxied data source, and the shared storage given to the validator reports a valid subscription
 * with the listening cap not reached. The handler asks for a download until the file's progress
 * reaches its size, then returns the file's path.
 */
package com.jalvolin.domain.consumption

import androidx.lifecycle.MediatorLiveData
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.downloadManagerOver
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainConsumptionHandlerTest {

    /**
     * The data source proxy reads this on each findByIsbn, so reassigning it changes what the next
     * prepareConsumption sees.
     */
    private var stored: DownloadFile? = null
    private val subscriptionValid = true

    /**
     * Arguments are ignored: every call to a method of the same name gets the same answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T = Proxy.newProxyInstance(
        T::class.java.classLoader,
        arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    private val downloads = downloadManagerOver(
        proxy<DownloadLocalDataSource> {
            // List queries get empty lists, and any other method gets a fresh MediatorLiveData to
            // observe.
            when (it) {
                "findByIsbn" -> stored
                "downloadFiles", "downloadQueue" -> emptyList<DownloadFile>()
                else -> MediatorLiveData<Any>()
            }
        },
    )

    private val sharedStorage = proxy<SharedStorage> {
        when (it) {
            "hasValidSubscription" -> subscriptionValid
            "isListeningCapReached" -> false
            else -> null
        }
    }

    private val handler = DomainConsumptionHandler(
        proxy { null }, BookLicenseRepository(proxy { null }, proxy { null }, proxy { null }), downloads, proxy { null },
        AppDownloadConsumptionValidator(sharedStorage, proxy { false }, MutableStateFlow(true)), proxy { false },
    )

    /**
     * The book's only edition is the e-book e-isbn, so preparing the Ebook format can only pick
     * that isbn.
     */
    private val book = Book(
        id = 7, title = "Title", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = null, narratingRating = null, coverUrl = null, shareUrl = "https://example.test/share/7", audiobookLength = null,
        ebookLengthInPages = null,
        editions = listOf(Book.Edition("e-isbn", Book.Edition.Format.Ebook, null, null, null, emptyList(), emptyList(), false, null, null)),
        upcomingEditions = emptyList(), genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null,
    )

    private fun prepareEbook() = runBlocking { handler.prepareConsumption(book, Book.Edition.Format.Ebook, isPreview = false) }

    @Test
    fun anEbookIsReadFromItsFileOnlyOnceTheDownloadHasFinished() {
        assertEquals(PrepareConsumptionResult.DownloadNeededForEbook(book, "e-isbn"), prepareEbook())

        // Still queued (no size known yet), then half way.
        stored = DownloadFile("e-isbn", "/books/e-isbn.epub", FileType.EBook)
        assertEquals(PrepareConsumptionResult.DownloadNeededForEbook(book, "e-isbn"), prepareEbook())
        // Half way, at 5 of 10, is still not enough.
        stored = stored!!.copy(fileSize = 10, progress = 5)
        assertEquals(PrepareConsumptionResult.DownloadNeededForEbook(book, "e-isbn"), prepareEbook())

        stored = stored!!.copy(progress = 10)
        // Only at 10 of 10 does the handler answer with the downloaded file and its path.
        assertEquals(PrepareConsumptionResult.DownloadedEbook(book, "e-isbn", "/books/e-isbn.epub"), prepareEbook())
    }
}
