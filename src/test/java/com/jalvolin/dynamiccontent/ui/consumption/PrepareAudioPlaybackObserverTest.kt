/*
 * Checks that PrepareAudioPlaybackObserver, set up on a running AppCompatActivity, passes every
 * listening state to the navigation handler. It also checks that the observer finishes the
 * activity behind the player only for a configuration that asks for it. The view model gets an
 * audiobook handler whose flow emits Preparing then PrepareSuccess, an ebook handler that throws
 * if called, and a navigation handler that records states and reports PlayerStarted on success.
 * The flow runs once with FindNextBook and once with Default, and isFinishing is read after each
 * run.
 */
package com.jalvolin.dynamiccontent.ui.consumption

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.consumption.PrepareReaderResult
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrepareAudioPlaybackObserverTest {
    private val book = Book(
        id = 1, title = "Book 1", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/1", audiobookLength = null, ebookLengthInPages = null,
        editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
        contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(),
        ebookDurationSeconds = null,
    )

    /**
     * Shared by both runs within the single test, so it ends up holding both rounds of states.
     */
    private val handledStates = mutableListOf<ListenToBookState>()

    // Starts the player once preparation succeeds, as the app's handler does.
    private val navigationHandler = object : PrepareConsumptionNavigationHandler {
        override fun handleListenToBookResult(
            activity: FragmentActivity,
            listenToBookState: ListenToBookState,
            navigationCallback: (ListenToBookNavigationCallback) -> Unit,
        ) {
            handledStates += listenToBookState
            if (listenToBookState == ListenToBookState.PrepareSuccess) {
                navigationCallback(ListenToBookNavigationCallback.PlayerStarted)
            }
        }

        override fun handlePrepareReaderResult(
            activity: FragmentActivity,
            prepareReaderResult: PrepareReaderResult,
            prepareReaderActivityLauncher: ActivityResultLauncher<Intent>,
        ) = Unit

        override fun showPrepareQuaneNexError(activity: FragmentActivity, result: ActivityResult) = Unit
    }

    /**
     * Every listen request emits Preparing then PrepareSuccess and completes. The other members
     * return fixed values.
     */
    private val audioBookHandler = object : AudioBookConsumptionActionHandler {
        override fun listenToBook(
            book: Book,
            isPreview: Boolean,
            ignoreSynch: Boolean,
            autoAcceptSynch: Boolean,
        ): Flow<ListenToBookState> = flowOf(ListenToBookState.Preparing, ListenToBookState.PrepareSuccess)

        override suspend fun createAudioSynchBookmark(bookId: Int, positionSec: Int) = Unit

        override fun getPlaybackSpeed(): Float = 1f

        override fun getLicenseErrorMessageTranslated(licenseError: Throwable): String? = null
    }

    /**
     * Only the audio path is exercised, so reaching the reader would throw.
     */
    private val ebookHandler = object : EbookConsumptionActionHandler {
        override fun getPrepareReaderResult(book: Book, context: Context): PrepareReaderResult =
            throw UnsupportedOperationException()
    }

    private fun isFinishingAfterListening(config: DynamicContentConfiguration): Boolean {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create because AppCompatActivity throws when created without an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.create().start().resume().get()
        val viewModel = PrepareBookConsumptionViewModel(audioBookHandler, ebookHandler, navigationHandler)
        // The observer is attached and the looper idled before preparation starts, so no emitted
        // state can arrive before the observer is in place.
        activity.PrepareAudioPlaybackObserver(viewModel, navigationHandler, config)
        shadowOf(Looper.getMainLooper()).idle()

        // After idling, both flow states have reached the handler and PlayerStarted has been
        // reported, which may finish the activity.
        viewModel.prepareAudioPlayback(book, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.isFinishing
    }

    @Test
    fun theScreenClosesBehindThePlayerOnlyWhenItsConfigurationSaysSo() {
        assertEquals(true, isFinishingAfterListening(DynamicContentConfiguration.FindNextBook))
        assertEquals(false, isFinishingAfterListening(DynamicContentConfiguration.Default))
        // Every preparation state reached the navigation handler, in order, both times.
        assertEquals(
            List(2) { listOf(ListenToBookState.Preparing, ListenToBookState.PrepareSuccess) }.flatten(),
            handledStates,
        )
    }
}
