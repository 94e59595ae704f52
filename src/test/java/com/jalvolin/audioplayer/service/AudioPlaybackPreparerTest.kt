/*
 * Drives AudioPlaybackPreparer.onPrepareFromSearch and reads what it reports. The test supplies a
 * session built in Robolectric, an auth source that only knows its token, and a book provider
 * whose only non-empty answer is the saved list. Every report, whether a result or a play request,
 * goes into one queue that next() drains with a timeout, so each search is checked against the
 * first report that follows it.
 */
package com.jalvolin.audioplayer.service

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.jalvolin.android.plainBook
import com.jalvolin.android.rating.unused
import com.jalvolin.audioplayer.browse.AudioPlayerServiceBookProvider
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Book
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What a car's voice search ("play Dune") gets from the service. */
@RunWith(RobolectricTestRunner::class)
class AudioPlaybackPreparerTest {

    private val results = LinkedBlockingQueue<PlaybackResult>()
    /**
     * onPlay is wrapped as StartPlayback, so play requests and error results compare as the same
     * PlaybackResult type in one queue.
     */
    private val callback = object : PlaybackPreparerCallback {
        override fun handlePlaybackResult(result: PlaybackResult) { results += result }
        override fun onPlay(book: Book) { results += PlaybackResult.StartPlayback(book) }
    }

    private fun preparer(token: String?, myAudioBooks: List<Book>): AudioPlaybackPreparer {
        val context = RuntimeEnvironment.getApplication()
        // The proxy answers getAuthToken with the given token and throws on any other method, so a
        // null token is the logged-out case.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthLocalDataSource::class.java)) { _, method, _ ->
            if (method.name == "getAuthToken") token else error("unused: ${method.name}")
        } as AuthLocalDataSource
        return AudioPlaybackPreparer(
            unused<ExoPlayer>(),
            DefaultDataSourceFactory(context, "test"),
            MediaSessionConnector(MediaSessionCompat(context, "test")),
            callback,
            AuthRepository(auth, unused()),
            object : AudioPlayerServiceBookProvider {
                // Only fetchMyAudioBooks carries books; there is no continue-playing book and
                // there are no downloads.
                override suspend fun fetchBookForContinuePlaying(): Book? = null
                override suspend fun fetchDownloadedAudioBooks(): List<Book> = emptyList()
                override suspend fun fetchMyAudioBooks(): List<Book> = myAudioBooks
            },
        )
    }

    /**
     * Waits up to five seconds because the report can arrive after onPrepareFromSearch returns; a
     * null on timeout fails the assertEquals that reads it.
     */
    private fun next() = results.poll(5, TimeUnit.SECONDS)

    @Test
    fun aSearchPlaysTheFirstTitleThatContainsTheWordsElseTheFirstSavedBook() {
        val dune = plainBook().copy(id = 1, title = "Dune")
        val messiah = plainBook().copy(id = 2, title = "Dune Messiah")
        val emma = plainBook().copy(id = 3, title = "Emma")

        // The lowercase "dune" still matches, and it picks Dune Messiah rather than the exact
        // title Dune, because list order decides among the titles that contain the word.
        preparer("token", listOf(emma, messiah, dune)).onPrepareFromSearch("dune", true, null)
        assertEquals(PlaybackResult.StartPlayback(messiah), next())

        // No title contains "zzz", so the first saved book, Emma, plays.
        preparer("token", listOf(emma, dune)).onPrepareFromSearch("zzz", true, null)
        assertEquals(PlaybackResult.StartPlayback(emma), next())

        preparer("token", emptyList()).onPrepareFromSearch("dune", true, null)
        assertEquals(PlaybackResult.NoBooksSavedError, next())

        // Without a token the login error comes back even though a saved title matches.
        preparer(null, listOf(dune)).onPrepareFromSearch("dune", true, null)
        assertEquals(PlaybackResult.NotLoggedInError, next())
    }
}
