/*
 * Exercises CastPlayer against RecordingCastManager. That manager records every command as text
 * and keeps the listener CastPlayer registers in setup, so tests can fire receiver callbacks by
 * hand. The player watches castConnectionStateFlow on Dispatchers.Main, so connection changes take
 * effect only after the main looper is idled. The tests cover when a prepared book is loaded, how
 * a load failure is reported, and how playback restarts after the book ends.
 */
package com.jalvolin.audioplayer.client

import android.net.Uri
import android.os.Looper
import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.errormessage.CastPlayerErrorMessageProvider
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.chromecast.CastConnectionState
import com.jalvolin.chromecast.CastManager
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A cast session that records the commands the player sends to the receiver. */
private class RecordingCastManager : CastManager {
    override val castDeviceName = MutableStateFlow<String?>(null)
    override val castConnectionStateFlow = MutableStateFlow(CastConnectionState.NotConnected)
    /**
     * Being lateinit, reading it before setup has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CastManager.Listener
    val calls = mutableListOf<String>()

    override fun setup(listener: CastManager.Listener) {
        this.listener = listener
    }
    override fun loadRemoteMedia(
        bookId: Int, isbn: String, title: String, author: String, coverImage: Uri?,
        startPosition: Long, playbackSpeed: AudioPlayerPlaybackSpeed, tracks: ArrayList<Track>?,
    ) {
        // A load is recorded with book id, start position, speed and track count, the values the
        // tests check.
        calls += "load($bookId, $startPosition, ${playbackSpeed.speed}, ${tracks?.size})"
    }
    override fun play() { calls += "play" }
    override fun pause() { calls += "pause" }
    override fun seekTo(positionMillis: Long) { calls += "seekTo($positionMillis)" }
    override fun setPlaybackSpeed(speed: AudioPlayerPlaybackSpeed) { calls += "speed(${speed.speed})" }
    override fun stop() { calls += "stop" }
}

@RunWith(RobolectricTestRunner::class)
class CastPlayerTest {

    private val castManager = RecordingCastManager()
    private val bookmarks = object : RemoteBookmarkFetcher {
        override suspend fun fetchNewerRemoteBookmarkAudioPosition(bookId: Int): Long? = null
        override suspend fun syncNewerRemoteBookmark(bookId: Int) {}
    }
    private val errors = object : CastPlayerErrorMessageProvider {
        override fun getLocalizedStringForError(exception: CastManager.CastLoadException) = "cast: ${exception.message}"
    }
    private val player = CastPlayer(castManager, errors, bookmarks, Dispatchers.Main)

    private val asset = AudioAsset(
        7, "isbn7", "https://example.invalid/7.m3u8", 300_000, 0,
        listOf(AudioTrack(0, 100_000), AudioTrack(100_000, 300_000)),
        AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPreparedBookIsLoadedOnTheReceiverOnceTheSessionConnects() {
        // The speed is sent at once, but the prepared book waits: before any connection, only the
        // speed command is recorded.
        player.setPlaybackSpeed(1.5f)
        player.prepare(asset, 42_000)
        idle()
        assertEquals(listOf("speed(1.5)"), castManager.calls)

        // Connected, Connecting and Connected again still produce one load, at 42 000 with the
        // earlier 1.5 speed and both tracks.
        castManager.castConnectionStateFlow.value = CastConnectionState.Connected
        idle()
        castManager.castConnectionStateFlow.value = CastConnectionState.Connecting
        idle()
        castManager.castConnectionStateFlow.value = CastConnectionState.Connected
        idle()

        assertEquals(listOf("speed(1.5)", "load(7, 42000, 1.5, 2)"), castManager.calls)
        assertEquals(ConnectionStatus.Connected, player.connectionStatus.value)
    }

    @Test
    fun aFailedLoadReportsARecoverableErrorAndResetsThePlayer() {
        player.prepare(asset, 0)
        // The last position the receiver reported, 12 000, becomes the error's resume position.
        castManager.listener.onAudioPositionUpdated(AudioPlayerPosition(12_000, 300_000))

        castManager.listener.onError(CastManager.CastLoadException("timeout"))
        idle()

        // The stop reason carries the provider's wording, that position and the asset to recover.
        // The player itself is cleared to Idle with no book.
        val reason = player.playerStopped.value!!.content as StoppedPlaybackError
        assertEquals("cast: timeout", reason.errorMessage)
        assertEquals(12_000L, reason.playbackPosition)
        assertEquals(asset, reason.recoverAsset)
        assertNull(player.nowPlayingAsset.value)
        assertEquals(AudioPlayerState.Idle, player.audioPlayerState)
    }

    @Test
    fun afterTheEndPlayAndSeekLoadTheBookAgain() {
        castManager.castConnectionStateFlow.value = CastConnectionState.Connected
        player.prepare(asset, 0)
        idle()
        // Once the receiver reports playing, togglePlayback sends pause.
        castManager.listener.onAudioStateUpdated(AudioPlayerState.Playing)
        player.togglePlayback()

        // After the end, play loads the book again from 0 and seekTo loads it at 60 000, instead
        // of sending a plain play or seek.
        castManager.listener.onPlaybackFinished()
        castManager.listener.onAudioStateUpdated(AudioPlayerState.Idle)
        assertTrue(player.playerStopped.value!!.content is StoppedFinishedPlayback)

        player.play()
        idle()
        player.seekTo(60_000)
        idle()

        assertEquals(
            listOf("load(7, 0, 1.0, 2)", "pause", "load(7, 0, 1.0, 2)", "load(7, 60000, 1.0, 2)"),
            castManager.calls,
        )
    }
}
