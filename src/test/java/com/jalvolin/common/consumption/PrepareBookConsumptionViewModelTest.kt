/*
 * Checks that PrepareBookConsumptionViewModel hands listening requests to its
 * AudioBookConsumptionActionHandler and republishes the handler's states. The fake handler records
 * each call as a string in calls and emits Preparing then PrepareSuccess. A collector started at
 * construction keeps every state of prepareAudioPlayback in states and is cancelled after each
 * test. Each action is followed by idling the main looper so the view model's coroutines run
 * before the assertions.
 */
package com.jalvolin.common.consumption

import android.os.Looper
import com.jalvolin.android.plainBook
import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler
import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.sync.fakeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrepareBookConsumptionViewModelTest {

    private val calls = mutableListOf<String>()

    private val handler = object : AudioBookConsumptionActionHandler {
        // The call is recorded when the cold flow is collected, not when listenToBook returns it.
        override fun listenToBook(book: Book, isPreview: Boolean, ignoreSynch: Boolean, autoAcceptSynch: Boolean) = flow {
            calls += "listen ${book.id} preview=$isPreview ignoreSynch=$ignoreSynch autoAccept=$autoAcceptSynch"
            emit(ListenToBookState.Preparing)
            emit(ListenToBookState.PrepareSuccess)
        }

        override suspend fun createAudioSynchBookmark(bookId: Int, positionSec: Int) {
            calls += "bookmark $bookId at $positionSec"
        }

        override fun getPlaybackSpeed() = 1f

        override fun getLicenseErrorMessageTranslated(licenseError: Throwable): String? = null
    }

    /**
     * Both API arguments answer every request with null.
     */
    private val viewModel = PrepareBookConsumptionViewModel(handler, fakeApi(answers = { _, _ -> null }), fakeApi(answers = { _, _ -> null }))

    private val states = mutableListOf<ListenToBookState>()
    /**
     * Started at construction on the immediate main dispatcher, before any test calls the view
     * model, so states emitted later are not missed.
     */
    private val collector = CoroutineScope(Dispatchers.Main.immediate).launch {
        viewModel.prepareAudioPlayback.collect { states += it }
    }

    private val book = plainBook()

    @After
    fun stopCollecting() = collector.cancel()

    @Test
    fun listeningForwardsEveryStateOfTheHandler() {
        viewModel.prepareAudioPlayback(book, isPreview = true)
        shadowOf(Looper.getMainLooper()).idle()

        // plainBook has id 1; a preview listen passes both synch flags as false.
        assertEquals(listOf("listen 1 preview=true ignoreSynch=false autoAccept=false"), calls)
        assertEquals(listOf(ListenToBookState.Preparing, ListenToBookState.PrepareSuccess), states)
    }

    @Test
    fun anAnsweredSynchQuestionIsNotAskedAgain() {
        // Accepting stores the synched position first, then listens without asking again.
        viewModel.acceptSynch(AudioSynchState.PrepareSynchSuccess(95, book))
        shadowOf(Looper.getMainLooper()).idle()
        // 95 is passed through unchanged as positionSec, and the listen that follows skips synch
        // with ignoreSynch true.
        assertEquals(listOf("bookmark 1 at 95", "listen 1 preview=false ignoreSynch=true autoAccept=false"), calls)

        // Declining listens the same way from the stored position, with no bookmark.
        calls.clear()
        viewModel.declineSynch(book)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("listen 1 preview=false ignoreSynch=true autoAccept=false"), calls)
        // Two states from each of the two listen calls, all kept by the one collector.
        assertEquals(4, states.size)
    }
}
