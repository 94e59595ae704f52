/*
 * Checks AppEbookConsumptionActionHandler.getPrepareReaderResult, using an AuthRepository whose
 * local source returns a given token. A player proxy accepts only stop. Without a token the result
 * is UnAuthorizedResult and the player is untouched. With a token the audio is stopped, and the
 * result carries an intent for QuaneNexActivity with the book id.
 */
package com.jalvolin.android.consumption

import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.rating.unused
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.domain.consumption.PrepareReaderResult
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Book
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppEbookConsumptionActionHandlerTest {

    private val book = Book(
        id = 7, title = "Title", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = null, narratingRating = null, coverUrl = null, shareUrl = "https://example.test/share/7",
        audiobookLength = null, ebookLengthInPages = null, editions = emptyList(), upcomingEditions = emptyList(),
        genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null,
    )

    private val playerCalls = mutableListOf<String>()

    /**
     * Records stop with its first argument and throws for any other method, so the reader path may
     * do nothing to the player except stop it.
     */
    private val audioPlayer = Proxy.newProxyInstance(JalvoLinAudioPlayer::class.java.classLoader, arrayOf(JalvoLinAudioPlayer::class.java)) { _, method, args ->
        if (method.name == "stop") playerCalls += "stop ${args[0]}" else error("unused: ${method.name}")
    } as JalvoLinAudioPlayer

    /**
     * Builds a fresh handler for each token, so the two cases share only the player proxy and its
     * call log.
     */
    private fun handler(token: String?) = AppEbookConsumptionActionHandler(
        audioPlayer,
        AuthRepository(
            Proxy.newProxyInstance(AuthLocalDataSource::class.java.classLoader, arrayOf(AuthLocalDataSource::class.java)) { _, method, _ ->
                if (method.name == "getAuthToken") token else error("unused: ${method.name}")
            } as AuthLocalDataSource,
            unused(),
        ),
    )

    @Test
    fun onlyALoggedInUserOpensTheReaderAndTheAudioStopsFirst() {
        val context = RuntimeEnvironment.getApplication()
        // A null token gives UnAuthorizedResult before the player is touched.
        assertEquals(PrepareReaderResult.UnAuthorizedResult, handler(null).getPrepareReaderResult(book, context))
        assertEquals(emptyList<String>(), playerCalls)

        // The cast fails the test if a logged-in user gets any other result, and the intent must
        // be non-null.
        val intent = (handler("token").getPrepareReaderResult(book, context) as PrepareReaderResult.StartReaderResult).startReaderIntent!!
        assertEquals(QuaneNexActivity::class.java.name, intent.component?.className)
        // The default 0 turns a missing extra into a mismatch against 7.
        assertEquals(7, intent.getIntExtra("BOOK_ID_KEY", 0))
        // Exactly one stop call, with true as its argument.
        assertEquals(listOf("stop true"), playerCalls)
    }
}
