/*
 * Checks the skip-back entry that SleepTimerViewModel stores when the sleep timer pauses a book.
 * The view model and an AppAudioPlayer over a RecordingPlayer share one SleepTimer. Pushing an
 * already expired SleepTime into the timer therefore reaches both of them, as a real run-out
 * would. Each stored entry is read back from preferences under skipBack.book7 and parsed with
 * Moshi into a SkipBack to compare.
 */
package com.jalvolin.audioplayer.sleeptimer

import android.content.Context
import android.os.Looper
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.RecordingPlayer
import com.jalvolin.audioplayer.extensions.SLEEP_TIMER_IS_SECONDS
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SleepTimerViewModelTest {

    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {}
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private val app = RuntimeEnvironment.getApplication()
    private val storage = app.getSharedPreferences("sleep_time", Context.MODE_PRIVATE)
    private val local = RecordingPlayer()
    private val sleepTimer = SleepTimer(tracker)
    private val viewModel = SleepTimerViewModel(
        AppAudioPlayer(app.getSharedPreferences("audio_player", Context.MODE_PRIVATE), local, RecordingPlayer(), sleepTimer, Dispatchers.Main),
        sleepTimer,
        storage,
        tracker,
    )
    /**
     * Turns the stored JSON into SkipBack values, so whole entries compare with equals.
     */
    private val skipBacks = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SkipBack::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the timer's thread does when the chosen time has passed. */
    private fun runOut() {
        // A timeout 1 ms in the past makes the state inactive at once; 600 s matches the duration
        // the test requested.
        sleepTimer.onUpdateSleepTimer(SleepTime(System.currentTimeMillis() - 1, 600_000))
        idle()
    }

    private fun pausedAt(positionMs: Long) {
        // The position the player reports at the moment of the pause.
        local.audioPlayerPosition = AudioPlayerPosition(positionMs, 300_000)
        runOut()
    }

    /**
     * Stops the timer the request started, so it does not run past the test.
     */
    @After
    fun stopTimer() = sleepTimer.cancelTimer()

    @Test
    fun aSleepTimerPauseKeepsASkipBackOnlyAfterAMinuteOfListeningOrASecondInSecondsMode() {
        local.nowPlayingAsset.value = AudioAsset(
            7, "isbn7", "https://example.invalid/7.m3u8", 300_000, 0, emptyList(),
            AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
        )
        viewModel.onSleepTimerRequested(600_000)
        idle()
        viewModel.playerStartingPosition = 120_000

        pausedAt(150_000)
        // From 120 s to 150 s is 30 s of listening, under a minute, so nothing is stored.
        assertNull(storage.getString("skipBack.book7", null))

        pausedAt(200_000)
        // 80 s of listening from 120 s passes the minute. The entry keeps book 7, the 600 s
        // duration, the start position and the pause position.
        assertEquals(SkipBack(7, 600_000, 120_000, 200_000), skipBacks.fromJson(storage.getString("skipBack.book7", null)!!))

        storage.edit().putBoolean(SLEEP_TIMER_IS_SECONDS, true).apply()
        viewModel.playerStartingPosition = 200_000
        // In seconds mode, 30 s of listening is over one second, so this pause is stored.
        pausedAt(230_000)
        assertEquals(SkipBack(7, 600_000, 200_000, 230_000), skipBacks.fromJson(storage.getString("skipBack.book7", null)!!))

        // One play before the run-outs, then a pause at each of the three, whether or not an entry
        // was stored.
        assertEquals(listOf("play", "pause", "pause", "pause"), local.calls.filter { it == "play" || it == "pause" })
    }
}
