/*
 * Tests how AppQuaneNexViewModel opens an ebook for a book that has ebook and audiobook editions
 * and a ContentSynch tag. The test follows how it chooses between the stored ebook position and a
 * position synched from the audiobook. Two fields carry the state: bookmark is the single stored
 * bookmark that the repository override reads and overwrites, and synched is what the
 * SynchBookmarkService override returns. The view model gets a real DownloadManager and
 * DomainConsumptionHandler built over fakeApi stubs, and Dispatchers.Unconfined runs their
 * coroutines in place on the calling thread. Each result is checked by its type together with what
 * ends up in bookmark.
 */
package com.jalvolin.android.quanenex

import androidx.lifecycle.MediatorLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.EbookSynchBookmark
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.fakeApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppQuaneNexViewModelTest {

    /**
     * Gives each test fresh files that exist on disk and removes them afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One field backs getBookmark, updateBookmark and addBookmarkAsync, so whatever the view model
     * writes is what it reads next.
     */
    private var bookmark: Bookmark? = null
    /**
     * Starts as a successful synch at epubcfi(/6/4); a test can replace it with a failure.
     */
    private var synched: FetchResult<EbookSynchBookmark> = FetchSuccess(EbookSynchBookmark("epubcfi(/6/4)"))

    private val userBooks = object : UserBooksRepository by fakeApi<UserBooksRepository>(answers = { _, _ -> null }) {
        override suspend fun getBookmark(bookId: Int): Bookmark? = bookmark
        override fun updateBookmark(bookMark: Bookmark) { bookmark = bookMark }
        override fun addBookmarkAsync(book: Book, bookMark: Bookmark) { bookmark = bookMark }
    }

    /**
     * WorkManager can be initialized only once per process, and a second initialize throws
     * IllegalStateException; the catch then takes the existing instance.
     */
    private fun workManager(): WorkManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (alreadyInitialized: IllegalStateException) {
        WorkManager.getInstance(context)
    }

    /**
     * The same validator, over a flow already holding true, is passed to the download manager, the
     * view model and the consumption handler.
     */
    private val validator = AppDownloadConsumptionValidator(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, MutableStateFlow(true))

    private val downloadManager = DownloadManager(
        context,
        fakeApi<DownloadLocalDataSource> { name, _ -> if (name.startsWith("live")) MediatorLiveData<Any>() else null },
        workManager(),
        FileDownloader(context, lazy { OkHttpClient() }),
        BookLicenseRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, fakeApi { _, _ -> null }),
        DownloadErrorNotificationManager(context, fakeApi { _, _ -> null }),
        DownloadProgressNotificationManager(context, fakeApi { _, _ -> null }, fakeApi { _, _ -> null }),
        fakeApi { _, _ -> null },
        Dispatchers.Unconfined,
        validator,
    )

    private val viewModel = AppQuaneNexViewModel(
        userBooks,
        downloadManager,
        fakeApi { _, _ -> null },
        EbookStyleStorage(context),
        Dispatchers.Unconfined,
        object : SynchBookmarkService by fakeApi<SynchBookmarkService>(answers = { _, _ -> null }) {
            override suspend fun fetchSynchedBookmark(audioBookPosition: Int, ebookIsbn: String, audioBookIsbn: String?) = synched
        },
        DomainConsumptionHandler(fakeApi { _, _ -> null }, BookLicenseRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, fakeApi { _, _ -> null }), downloadManager, fakeApi { _, _ -> null }, validator, fakeApi { _, _ -> null }),
        validator,
    )

    /**
     * Only isbn and format vary; every other edition field is empty, false or null.
     */
    private fun edition(isbn: String, format: Book.Edition.Format) =
        Book.Edition(isbn, format, null, null, null, emptyList(), emptyList(), false, null, null)

    private val book = Book(
        id = 5, title = "Book", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/5", audiobookLength = null, ebookLengthInPages = null,
        editions = listOf(edition("ebook-isbn", Book.Edition.Format.Ebook), edition("audio-isbn", Book.Edition.Format.AudioBook)),
        upcomingEditions = emptyList(), genres = emptyList(), series = null,
        contentTypeTags = listOf(Book.ContentTypeTag.ContentSynch),
        relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(), ebookDurationSeconds = null,
    )

    /**
     * A bookmark last written while listening: ebook position epubcfi(/6/2), audiobook position
     * 1200 and AudioBook as the latest format.
     */
    private val listenedLast = Bookmark(5, DateTime(2024, 1, 1, 10, 0), Book.Edition.Format.AudioBook, "epubcfi(/6/2)", 1200)

    @Test
    fun anEbookLastReadAsEbookOpensWhereItWasAndBecomesTheLatestFormat() = runBlocking {
        val file = folder.newFile("book.epub")
        // With Ebook as the latest format, the stored /6/2 is kept rather than the synched /6/4,
        // and the book is not marked as coming from the audiobook.
        bookmark = listenedLast.copy(latestFormat = Book.Edition.Format.Ebook)

        val result = viewModel.openEbook(book, "ebook-isbn", file.path, autoSynch = true) as PrepareBookSuccess
        assertEquals(file, result.bookFile)
        assertEquals(false, result.shouldAnnotateEbook)
        assertEquals("epubcfi(/6/2)", bookmark!!.ebookPosition)

        // A file that can't be read is an error, though the latest format is already recorded.
        bookmark = null
        // bookmark was null before this call, so finding it non-null afterwards shows the view
        // model wrote one before failing on the file.
        assertTrue(viewModel.openEbook(book, "ebook-isbn", File(folder.root, "missing").path, false) is PrepareBookError)
        assertEquals(Book.Edition.Format.Ebook, bookmark!!.latestFormat)
    }

    @Test
    fun afterListeningTheSynchedPositionIsOfferedOrOpenedAtOnce() = runBlocking {
        val file = folder.newFile("book.epub")

        // Without auto-synch the found position is handed back for the user to choose.
        bookmark = listenedLast
        // The synched /6/4 is only returned here; bookmark is left exactly as it was.
        val offered = viewModel.openEbook(book, "ebook-isbn", file.path, autoSynch = false) as PrepareBookSynchSuccess
        assertEquals("epubcfi(/6/4)", offered.ebookSynch.bookmark!!.ebookPosition)
        assertEquals(listenedLast, bookmark)

        // With auto-synch it is stored and the book opens marked as coming from the audiobook.
        val opened = viewModel.openEbook(book, "ebook-isbn", file.path, autoSynch = true) as PrepareBookSuccess
        assertEquals(true, opened.shouldAnnotateEbook)
        // The stored ebook position moves from /6/2 to the synched /6/4.
        assertEquals("epubcfi(/6/4)", bookmark!!.ebookPosition)

        // A failed synch keeps the file to open, without a bookmark.
        bookmark = listenedLast
        synched = FetchFailure(IllegalStateException("offline"))
        // The failure result still carries the file path, so the caller keeps a file to open even
        // though no bookmark was found.
        val failed = viewModel.openEbook(book, "ebook-isbn", file.path, autoSynch = true) as PrepareBookSynchFailed
        assertNull(failed.ebookSynch.bookmark)
        assertEquals(file.path, failed.ebookSynch.filePath)

        // Without an audiobook position there is nothing to synch from.
        bookmark = listenedLast.copy(audioBookPosition = null)
        // With a null audioBookPosition there is no value for the service's audioBookPosition
        // parameter, and the result is PrepareBookError.
        assertTrue(viewModel.fetchSynchedBookmark(book, "ebook-isbn", file.path) is PrepareBookError)
    }
}
