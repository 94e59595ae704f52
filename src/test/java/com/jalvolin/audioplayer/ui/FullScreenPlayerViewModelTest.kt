/*
 * Checks FullScreenPlayerViewModel's undo scrub, its playing answer and when it enables the UI.
 * The view model sits on an AppAudioPlayer whose local player is a SeekRecordingPlayer. The test
 * pushes state, position, duration and connection status into that player's live values and flow,
 * idles the main looper, and reads what the view model derives. Cast, downloads, login and book
 * lookup are supplied inline: none of them emits a change, and book lookup throws if it is asked.
 */
package com.jalvolin.audioplayer.ui

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.audioplayer.client.ConnectionStatus
import com.jalvolin.audioplayer.client.PlayerStoppedReason
import com.jalvolin.audioplayer.download.AudioDownload
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.chromecast.CastConnectionState
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local player under the app's player front end: it keeps the seeks it is asked for. */
private class SeekRecordingPlayer : AudioPlayer {
    /**
     * Each observable member is a MutableLiveData or a MutableStateFlow, so tests can set values
     * that the view model observes through AppAudioPlayer.
     */
    override val liveAudioPlayerState = MutableLiveData<AudioPlayerState>()
    override var audioPlayerState: AudioPlayerState = AudioPlayerState.Idle
    override val liveAudioPlayerPosition = MutableLiveData<AudioPlayerPosition>()
    override var audioPlayerPosition: AudioPlayerPosition? = null
    override val assetDuration = MutableLiveData<Long?>()
    override var audioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed.Default
    override val nowPlayingAsset = MutableLiveData<AudioAsset?>()
    override val playerStopped = MutableLiveData<Event<PlayerStoppedReason>>()
    override val newerRemoteBookMark = MutableLiveData<Event<Long>>()
    /**
     * Starts NotConnected; the second test sets Connected to enable the UI.
     */
    override val connectionStatus = MutableStateFlow(ConnectionStatus.NotConnected)

    val seeks = mutableListOf<Long>()

    override fun play() {}
    override fun pause() {}
    override fun togglePlayback() {}
    override fun stop(resetAudioSession: Boolean) {}
    override fun prepare(asset: AudioAsset, startPositionMs: Long) {}
    /**
     * The only call that records anything.
     */
    override fun seekTo(newPositionMs: Long) { seeks += newPositionMs }
    override fun setPlaybackSpeed(playbackSpeed: Float) {}
    override fun setVolume(volume: Float) {}
    override fun setSeekTime(seekTime: Int) {}
}

@RunWith(RobolectricTestRunner::class)
class FullScreenPlayerViewModelTest {

    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {}
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private val castManager = object : CastManager {
        override val castDeviceName = MutableStateFlow<String?>(null)
        // Starts at the enum's first constant and is never changed.
        override val castConnectionStateFlow = MutableStateFlow(CastConnectionState.values().first())
        override fun setup(listener: CastManager.Listener) {}
        override fun loadRemoteMedia(
            bookId: Int, isbn: String, title: String, author: String, coverImage: Uri?,
            startPosition: Long, playbackSpeed: AudioPlayerPlaybackSpeed, tracks: ArrayList<Track>?,
        ) {}
        override fun play() {}
        override fun pause() {}
        override fun seekTo(positionMillis: Long) {}
        override fun setPlaybackSpeed(speed: AudioPlayerPlaybackSpeed) {}
        override fun stop() {}
    }
    private val noDownloads = object : AudioPlayerDownloadState {
        // A new empty LiveData for any ISBN, so no download is ever reported.
        override fun getAudioDownload(isbn: String): LiveData<AudioDownload?> = MutableLiveData()
    }
    private val loggedOut = object : LoginStorage {
        override fun liveIsLoggedIn(): LiveData<Boolean> = MutableLiveData(false)
        override val isLoggedIn = false
    }
    /**
     * Any lookup throws, so a test fails if the view model asks for a book.
     */
    private val noBooks = object : BookRepository {
        override suspend fun getBookById(id: Int): FetchResult<Book> = error("not asked")
        override suspend fun getBookFromNetworkById(id: Int, isBulkLoad: Boolean): FetchResult<Book> =
            error("not asked")
        override suspend fun getBookByIsbn(isbn: String): FetchResult<Book> = error("not asked")
    }

    /**
     * One preferences file, shared by the player front end and the view model.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("full_screen_player", Context.MODE_PRIVATE)
    private val local = SeekRecordingPlayer()
    private val sleepTimer = SleepTimer(tracker)

    private fun viewModel(): FullScreenPlayerViewModel {
        // The second SeekRecordingPlayer is never touched by the tests.
        val player = AppAudioPlayer(prefs, local, SeekRecordingPlayer(), sleepTimer, Dispatchers.Main)
        return FullScreenPlayerViewModel(
            prefs, player, sleepTimer, noDownloads, loggedOut, noBooks, castManager, tracker,
            Dispatchers.Main,
        ).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRunOfScrubsKeepsTheUndoPositionFromBeforeTheFirstOne() {
        val viewModel = viewModel()
        // Observing keeps audioProgress active, so the position and duration updates below reach
        // the view model.
        viewModel.audioProgress.observeForever {}
        local.assetDuration.value = 300_000
        local.liveAudioPlayerPosition.value = AudioPlayerPosition(60_000, 300_000)
        idle()

        viewModel.seekTo(90_000, showUndoScrub = true)
        // The player reports the first scrub's target before the second scrub is made.
        local.liveAudioPlayerPosition.value = AudioPlayerPosition(90_000, 300_000)
        idle()
        viewModel.seekTo(120_000, showUndoScrub = true)

        assertEquals(listOf(90_000L, 120_000L), local.seeks)
        // 60 s, the position before the first scrub, not the 90 s from before the second.
        assertEquals(60_000L, viewModel.undoScrubPosition.get())
        assertTrue(viewModel.showUndoScrub.value!!)

        viewModel.hideUndoScrub()
        idle()
        assertFalse(viewModel.showUndoScrub.value!!)

        // A plain seek moves the player without offering an undo.
        viewModel.seekTo(10_000)
        assertEquals(10_000L, local.seeks.last())
        // Still false, because the plain seek does not reopen the undo.
        assertFalse(viewModel.showUndoScrub.value!!)
    }

    @Test
    fun bufferingKeepsTheLastPlayingAnswerAndTheUiNeedsAConnectedAssetWithADuration() {
        val viewModel = viewModel()
        val playing = mutableListOf<Boolean>()
        // Every emission is kept, but only the last four are checked, one per state set below,
        // since a value may already be delivered when observing starts.
        viewModel.isPlaying.observeForever { playing += it }
        viewModel.canEnableUi.observeForever {}

        for (state in listOf(
            AudioPlayerState.Playing, AudioPlayerState.Buffering,
            AudioPlayerState.Paused, AudioPlayerState.Buffering,
        )) {
            local.liveAudioPlayerState.value = state
            idle()
        }
        // Buffering repeats the answer before it: true after Playing, false after Paused.
        assertEquals(listOf(true, true, false, false), playing.takeLast(4))

        local.assetDuration.value = 300_000
        idle()
        // A duration alone does not enable the UI while the player is NotConnected.
        assertFalse(viewModel.canEnableUi.value!!)
        local.connectionStatus.value = ConnectionStatus.Connected
        idle()
        assertTrue(viewModel.canEnableUi.value!!)
        local.assetDuration.value = 0
        idle()
        // A zero duration disables the UI again, even though the player is still connected.
        assertFalse(viewModel.canEnableUi.value!!)
    }
}
