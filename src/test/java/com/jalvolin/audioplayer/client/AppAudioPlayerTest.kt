/*
 * Drives AppAudioPlayer under Robolectric with two RecordingPlayer instances, one local and one
 * cast, plus a real SleepTimer and a shared-preferences file. AppAudioPlayer sends commands to
 * whichever player is active and reacts to their LiveData and flows on Dispatchers.Main. For that
 * reason, each change a test makes to a recorded player is followed by idling the main looper
 * before the effect is checked. The assertions compare the ordered command lists each
 * RecordingPlayer received.
 */
package com.jalvolin.audioplayer.client

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.sleeptimer.PausedSleepTime
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.audioplayer.sleeptimer.SleepTimerTest.Companion.awaitRunning
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A player that records what AppAudioPlayer asks of it (MiniPlayerViewModelTest uses it too). */
internal class RecordingPlayer : AudioPlayer {
    override val liveAudioPlayerState = MutableLiveData<AudioPlayerState>()
    override var audioPlayerState: AudioPlayerState = AudioPlayerState.Idle
    override val liveAudioPlayerPosition = MutableLiveData<AudioPlayerPosition>()
    override var audioPlayerPosition: AudioPlayerPosition? = null
    override val assetDuration = MutableLiveData<Long?>()
    override var audioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed.Default
    override val nowPlayingAsset = MutableLiveData<AudioAsset?>()
    override val playerStopped = MutableLiveData<Event<PlayerStoppedReason>>()
    override val newerRemoteBookMark = MutableLiveData<Event<Long>>()
    override val connectionStatus = MutableStateFlow(ConnectionStatus.NotConnected)

    /**
     * Each command is appended as text in arrival order, so tests can assert both which calls
     * happened and their sequence.
     */
    val calls = mutableListOf<String>()
    var speed = 0f

    override fun play() { calls += "play" }
    override fun pause() { calls += "pause" }
    override fun togglePlayback() { calls += "toggle" }
    override fun stop(resetAudioSession: Boolean) { calls += "stop($resetAudioSession)" }
    override fun prepare(asset: AudioAsset, startPositionMs: Long) {
        calls += "prepare(${asset.bookId}, $startPositionMs)"
    }
    override fun seekTo(newPositionMs: Long) { calls += "seekTo($newPositionMs)" }
    /**
     * Speed goes into its own field instead of calls, so the speed restored at construction never
     * shows up in the call lists.
     */
    override fun setPlaybackSpeed(playbackSpeed: Float) { speed = playbackSpeed }
    override fun setVolume(volume: Float) { calls += "setVolume($volume)" }
    override fun setSeekTime(seekTime: Int) { calls += "setSeekTime($seekTime)" }
}

@RunWith(RobolectricTestRunner::class)
class AppAudioPlayerTest {

    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {}
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("audio_player", Context.MODE_PRIVATE)
    private val local = RecordingPlayer()
    private val cast = RecordingPlayer()
    /**
     * A real timer shared with the player under test; stopTimer cancels it after each test so no
     * countdown outlives the test.
     */
    private val sleepTimer = SleepTimer(tracker)

    /**
     * Three back-to-back 100-second tracks covering a 300-second book, which the track-skip
     * arithmetic below relies on.
     */
    private val tracks = listOf(AudioTrack(0, 100_000), AudioTrack(100_000, 200_000), AudioTrack(200_000, 300_000))
    private fun asset(bookId: Int) = AudioAsset(
        bookId, "isbn$bookId", "https://example.invalid/$bookId.m3u8", 300_000, 0, tracks,
        AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
    )

    /**
     * Idling right after construction lets the work AppAudioPlayer posts to the main dispatcher
     * run, so the saved speed is already applied when a test starts.
     */
    private fun player() = AppAudioPlayer(prefs, local, cast, sleepTimer, Dispatchers.Main).also { idle() }

    /**
     * Runs every task queued on Robolectric's paused main looper, which is where Dispatchers.Main
     * work waits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun stopTimer() = sleepTimer.cancelTimer()

    @Test
    fun aCastSessionTakesOverTheLocalBookAtItsPosition() {
        val player = player()
        player.prepare(asset(7), 42_000)
        assertEquals(listOf("prepare(7, 42000)"), local.calls)

        // With the local player playing book 7 at 50 000 ms, a cast session that starts connecting
        // is enough to hand playback over.
        local.audioPlayerState = AudioPlayerState.Playing
        local.nowPlayingAsset.value = asset(7)
        local.audioPlayerPosition = AudioPlayerPosition(50_000, 300_000)
        cast.connectionStatus.value = ConnectionStatus.Connecting
        idle()

        // The handover pauses and fully stops the local player. It then prepares the cast player
        // at the live position, 50 000, not at the 42 000 first prepared.
        assertEquals(listOf("prepare(7, 42000)", "pause", "stop(true)"), local.calls)
        assertEquals(listOf("prepare(7, 50000)"), cast.calls)
        assertTrue(player.isCasting.value)

        // While casting, commands go to the cast player; once the session drops they return to the
        // local one.
        player.play()
        assertEquals("play", cast.calls.last())

        cast.connectionStatus.value = ConnectionStatus.NotConnected
        idle()
        assertFalse(player.isCasting.value)
        player.pause()
        assertEquals("pause", local.calls.last())
    }

    @Test
    fun pausingFreezesTheSleepTimerAndPlayingRestartsItWithWhatWasLeft() {
        player()
        sleepTimer.set(600_000)
        awaitRunning(sleepTimer)

        // A pause seen on the local player's LiveData freezes the timer. The remaining time may be
        // slightly under 600 000 because the timer ran briefly before the pause.
        local.liveAudioPlayerState.value = AudioPlayerState.Paused
        idle()
        val paused = sleepTimer.sleepTime
        assertTrue(paused is PausedSleepTime)
        assertTrue((paused as PausedSleepTime).remainingTimeWhenPaused in 590_000..600_000)
        assertEquals(600_000L, paused.selectedTimeMs)

        // Playing again starts a new running timer that keeps the originally selected 600 000.
        local.liveAudioPlayerState.value = AudioPlayerState.Playing
        idle()
        awaitRunning(sleepTimer)
        val running = sleepTimer.sleepTime!!
        assertFalse(running is PausedSleepTime)
        assertTrue(running.isActive)
        assertEquals(600_000L, running.selectedTimeMs)

        // An idle state leaves the timer inactive.
        local.liveAudioPlayerState.value = AudioPlayerState.Idle
        idle()
        assertFalse(sleepTimer.sleepTime!!.isActive)
    }

    @Test
    fun theSleepTimerSurvivesOnlyAPrepareOfTheSameBook() {
        val player = player()
        local.nowPlayingAsset.value = asset(7)
        idle()
        sleepTimer.set(600_000)
        awaitRunning(sleepTimer)

        // Preparing the book already playing keeps the timer running, while preparing another book
        // stops it.
        player.prepare(asset(7), 0)
        assertTrue(sleepTimer.sleepTime!!.isActive)

        player.prepare(asset(8), 0)
        assertFalse(sleepTimer.sleepTime!!.isActive)
        sleepTimer.cancelTimer()
    }

    @Test
    fun trackSkipsStayWithinTheBook() {
        val player = player()
        local.nowPlayingAsset.value = asset(7)
        idle()

        // At 150 000 the position lies in the second track (100 000 to 200 000). So next seeks to
        // 200 000, and previous goes to the first track's start at 0.
        local.audioPlayerPosition = AudioPlayerPosition(150_000, 300_000)
        assertEquals(1, player.getActiveTrackIndex())
        player.nextTrack()
        player.previousTrack()

        // In the last track, next goes to the book's end at 300 000; in the first track, previous
        // stays at its start, 0.
        local.audioPlayerPosition = AudioPlayerPosition(250_000, 300_000)
        player.nextTrack()

        local.audioPlayerPosition = AudioPlayerPosition(50_000, 300_000)
        player.previousTrack()

        // RecordingPlayer never moves its position, so both skips start from 50 000: 50 000 + 30
        // 000 = 80 000 and 50 000 − 60 000 = −10 000.
        player.fastForward(30_000)
        player.rewind(60_000)

        assertEquals(
            listOf("seekTo(200000)", "seekTo(0)", "seekTo(300000)", "seekTo(0)", "seekTo(80000)", "seekTo(-10000)"),
            local.calls,
        )
    }

    @Test
    fun withoutTracksOrAPositionThereIsNoActiveTrack() {
        val player = player()
        // With no asset and no position the index is -1, and nextTrack sends nothing.
        assertEquals(-1, player.getActiveTrackIndex())
        player.nextTrack()
        assertTrue(local.calls.isEmpty())
    }

    @Test
    fun aPlaybackErrorCanBeRetriedAtItsPositionAndOnlyTheErrorIsForwarded() {
        val player = player()
        val stopped = mutableListOf<PlayerStoppedReason>()
        player.playerStopped.observeForever { stopped += it.content }

        // The error carries the position 12 000 and the book, which resumePlaybackFromError uses
        // to prepare book 7 again at that point.
        local.playerStopped.value = Event(StoppedPlaybackError("no network", 12_000, asset(7)))
        idle()
        player.resumePlaybackFromError()

        // Only the error itself reaches the observer as a stop reason.
        assertEquals(1, stopped.size)
        assertTrue(stopped[0] is StoppedPlaybackError)
        assertEquals("prepare(7, 12000)", local.calls.last())
    }

    @Test
    fun retryingWithoutAnErrorDoesNothing() {
        // With no stored error, the retry sends no command.
        player().resumePlaybackFromError()
        assertTrue(local.calls.isEmpty())
    }

    @Test
    fun removingThePlayingBookStopsItButOtherBooksAreLeftAlone() {
        val player = player()
        val stopped = mutableListOf<PlayerStoppedReason>()
        player.playerStopped.observeForever { stopped += it.content }
        local.nowPlayingAsset.value = asset(7)
        idle()

        // Book 8 is not the one playing, so nothing is sent. Book 7 gets a stop that keeps the
        // audio session, plus the StoppedBookRemoved reason.
        player.stopIfBookPlaying(8)
        assertTrue(local.calls.isEmpty())

        player.stopIfBookPlaying(7)
        idle()
        assertEquals(listOf("stop(false)"), local.calls)
        assertSame(StoppedBookRemoved, stopped.single())
    }

    @Test
    fun theSavedSpeedIsRestoredRoundedToOneDecimalOnBothPlayers() {
        // A saved 1.23 is rounded to 1.2, set on both players and written back to preferences.
        prefs.edit().putFloat("playbackSpeed", 1.23f).commit()
        player()
        assertEquals(1.2f, local.speed, 0.0001f)
        assertEquals(1.2f, cast.speed, 0.0001f)
        assertEquals(1.2f, prefs.getFloat("playbackSpeed", 0f), 0.0001f)
    }
}
