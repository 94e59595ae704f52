/*
 * Feeds PlaybackStateCompat values straight into AudioPlayerMediaConnection and checks the state
 * and position it derives. It also checks that a book prepared while the connection is pending is
 * kept. The connection gets a BookSessionApi proxy that throws on any call, a download handler
 * whose LiveData never reports a download, and progress and bookmark handlers that do nothing, so
 * only the connection's own logic acts.
 */
package com.jalvolin.audioplayer.client

import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.jalvolin.api.BookSessionApi
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.consumption.AudioProgressReportingHandler
import com.jalvolin.audioplayer.download.AudioDownload
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioPlayerMediaConnectionTest {

    private val connection = AudioPlayerMediaConnection(
        RuntimeEnvironment.getApplication(),
        Dispatchers.Main,
        ApiSessionRemoteDataSource(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BookSessionApi::class.java)) { _, method, _ ->
                error("no session call expected: ${method.name}")
            } as BookSessionApi,
        ),
        AudioPlayerDownloadHandler(object : AudioPlayerDownloadState {
            override fun getAudioDownload(isbn: String) = MutableLiveData<AudioDownload?>()
        }),
        object : AudioProgressReportingHandler {
            override fun setConsumptionBlockedListener(listener: ConsumptionBlockedListener) {}
            override fun prepareBookForConsumption(audioAsset: AudioAsset) {}
            override fun progressChanged(chapterIndex: Int, progressPercent: Int, chapterPositionMS: Long, chapterDurationMS: Long) {}
            override fun forceConsumption() {}
        },
        object : RemoteBookmarkFetcher {
            override suspend fun fetchNewerRemoteBookmarkAudioPosition(bookId: Int): Long? = null
            override suspend fun syncNewerRemoteBookmark(bookId: Int) {}
        },
    )

    /**
     * Stamps each state with the current elapsedRealtime, which Robolectric's clock controls, so
     * the connection can project a playing position forward from that time.
     */
    private fun state(state: Int, position: Long, speed: Float) =
        PlaybackStateCompat.Builder().setState(state, position, speed, SystemClock.elapsedRealtime()).build()

    @Test
    fun thePositionWaitsForADurationRunsOnWhilePlayingAndIsClearedByAnEmptyState() {
        // No duration is known yet, so the state is taken but the position stays null.
        connection.setPlaybackState(state(PlaybackStateCompat.STATE_PAUSED, 10_000, 0f))
        assertEquals(AudioPlayerState.Paused, connection.audioPlayerState)
        assertNull(connection.audioPlayerPosition)

        // Once the duration is set, the same paused state yields 10 000 of 60 000; a paused state
        // does not advance with time.
        connection.assetDuration.value = 60_000
        connection.setPlaybackState(state(PlaybackStateCompat.STATE_PAUSED, 10_000, 0f))
        assertEquals(AudioPlayerPosition(10_000, 60_000), connection.audioPlayerPosition)

        // 1.5 s at speed 1.5 after the last update: 10 000 + 1 500 * 1.5.
        val playing = state(PlaybackStateCompat.STATE_PLAYING, 10_000, 1.5f)
        // The playing state was stamped before the clock moved 1.5 s, so its update is already 1.5
        // s old when it is applied and read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        connection.setPlaybackState(playing)
        assertEquals(AudioPlayerState.Playing, connection.audioPlayerState)
        assertEquals(AudioPlayerPosition(12_250, 60_000), connection.audioPlayerPosition)

        // The empty state resets the connection to Idle and drops the position.
        connection.setPlaybackState(EMPTY_PLAYBACK_STATE)
        assertEquals(AudioPlayerState.Idle, connection.audioPlayerState)
        assertNull(connection.audioPlayerPosition)
    }

    @Test
    fun aBookPreparedRightAfterAStopStaysTheBookToPlay() {
        val asset = AudioAsset(
            7, "isbn7", "https://example.invalid/7.m3u8", 60_000, 0, emptyList(),
            AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
        )
        // No media service answers here, so the connection stays pending and holds the book.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // The prepare that follows a stop must survive that stop: once queued work runs, the book
        // is still the now-playing asset.
        connection.stop(false)
        connection.prepare(asset, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(asset, connection.nowPlayingAsset.value)
    }
}
