/*
 * Drives DownloadEditionsDialogViewModel over a real DownloadManager whose collaborators are
 * reflection proxies. Every proxy writes the name of each called method into calls, which the
 * login test reads to see which collaborator was reached. The edition test feeds download files
 * through the files live data, which the local data source hands out for liveByIsbns, and watches
 * the view state emitted for one audio and one e-book isbn. Both io dispatchers are Unconfined, so
 * the work they start runs at once on the calling thread.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadEditionsDialogViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every fake built by this test instance shares this list. It is cleared by hand between the
     * two view models of the login test.
     */
    private val calls = mutableListOf<String>()
    /**
     * This is the only download source the tests change: setting its value moves the editions'
     * downloads along.
     */
    private val files = MutableLiveData<List<DownloadFile>>()

    /** Answers each call of T with [answer] (null when it gives none) and records the method name. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            // A null answer for a method that returns a primitive makes the proxy throw, so each
            // such method the code calls needs an answer here.
            answer(method.name)
        } as T

    /**
     * WorkManager.initialize throws IllegalStateException once WorkManager is already set up. The
     * catch then reuses the existing instance, so every test can build a view model.
     */
    private fun workManager(): WorkManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (alreadyInitialized: IllegalStateException) {
        WorkManager.getInstance(context)
    }

    /**
     * isLoggedIn answers with loggedIn and other login storage calls get null. Every book
     * repository call gets a FetchFailure, so no book is loaded and the first test expects book to
     * stay null.
     */
    private fun viewModel(loggedIn: Boolean) = DownloadEditionsDialogViewModel(
        loginStorage = fake<LoginStorage> { if (it == "isLoggedIn") loggedIn else null },
        bookRepository = fake<BookRepository> { FetchFailure<Any>(IllegalStateException("offline")) },
        bookActionHandler = fake<BookActionHandler>(),
        downloadManager = DownloadManager(
            context = context,
            downloadLocalDataSource = fake<DownloadLocalDataSource> {
                // liveByIsbns returns the shared files. liveDownloadFiles gets its own empty live
                // data, so nothing else feeds the manager.
                when (it) {
                    "liveByIsbns" -> files
                    "liveDownloadFiles" -> MutableLiveData<List<DownloadFile>>()
                    else -> null
                }
            },
            workManager = workManager(),
            fileDownloader = FileDownloader(context, lazy { OkHttpClient() }),
            bookLicenseRepository = BookLicenseRepository(fake(), fake(), fake()),
            errorNotificationManager = DownloadErrorNotificationManager(context, fake()),
            downloadProgressNotificationManager = DownloadProgressNotificationManager(context, fake(), fake()),
            userBookmarkManager = fake(),
            ioDispatcher = Dispatchers.Unconfined,
            downloadConsumptionValidator = AppDownloadConsumptionValidator(fake(), fake(), MutableStateFlow(true)),
        ),
        downloadInfoService = fake(),
        ioDispatcher = Dispatchers.Unconfined,
        networkChangeDetector = NetworkChangeDetector(fake(), context),
        downloadsNavigation = fake<DownloadsNavigation>(),
    )

    /**
     * Progress, size and error drive the derived state. In these tests 10 of 10 reads as
     * downloaded, 0 of 0 as Downloading(0), and a file with an error as not downloaded.
     */
    private fun file(isbn: String, type: FileType, progress: Long, size: Long, error: DownloadError? = null) =
        DownloadFile(isbn = isbn, fileName = "/tmp/$isbn", type = type, progress = progress, fileSize = size, error = error)

    @Test
    fun theEditionRowsFollowEachEditionsDownloadAndOneRowServesBothWhenTheyAgree() {
        var state: DownloadEditionsViewState? = null
        // The files below are keyed by the isbns "audio" and "ebook".
        viewModel(loggedIn = true).getViewState(7, "audio", "ebook").observeForever { state = it }
        // Idling the main looper lets the observers and posted work run before state is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing is shown before the download states are known.
        assertNull(state)

        files.value = listOf(file("audio", FileType.AudioBook, 10, 10), file("ebook", FileType.EBook, 5, 5))
        shadowOf(Looper.getMainLooper()).idle()
        // Both editions agree, so a single compound button serves both.
        assertTrue(state!!.showCompoundDownloadButton)
        assertTrue(state!!.areBothDownloaded)
        assertNull(state!!.book)

        // A queued e-book is downloading: the two differ, so each keeps its own row.
        files.value = listOf(file("audio", FileType.AudioBook, 10, 10), file("ebook", FileType.EBook, 0, 0))
        // Downloading(0) comes from the e-book file at 0 of 0, while the audio file is complete.
        assertFalse(state!!.showCompoundDownloadButton)
        assertEquals(DownloadState.Downloading(0), state!!.ebookDownloadState!!.downloadState)

        // A failed download and a missing one both count as not downloaded.
        files.value = listOf(file("audio", FileType.AudioBook, 3, 10, DownloadError.Temporary))
        assertTrue(state!!.areBothNotDownloaded)
        assertTrue(state!!.showCompoundDownloadButton)
    }

    @Test
    fun aSignedOutUserIsSentToLoginAndNothingIsDownloaded() {
        // The book is only passed through: its editions are empty and the isbn comes from the
        // call.
        val book = Book(
            id = 7, title = "Book 7", summary = null, language = "sv", jalvolinPublishDate = null,
            originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
            shareUrl = "https://example.test/7", audiobookLength = null, ebookLengthInPages = null,
            editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
            contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(),
            ebookDurationSeconds = null,
        )
        viewModel(loggedIn = false)
            .onDownloadButtonClicked(context, book, "audio", null, DownloadState.NotDownloaded)
        assertTrue("navigateToLoginScreen" in calls)
        assertFalse("handleDownloadAction" in calls)

        // calls is shared, so clearing it keeps the first run's method names out of the second
        // run's checks.
        calls.clear()
        viewModel(loggedIn = true)
            .onDownloadButtonClicked(context, book, "audio", null, DownloadState.NotDownloaded)
        assertTrue("handleDownloadAction" in calls)
        assertFalse("navigateToLoginScreen" in calls)
    }
}
