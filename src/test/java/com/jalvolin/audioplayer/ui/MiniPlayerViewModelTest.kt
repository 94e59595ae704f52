/*
 * Checks MiniPlayerViewModel's visibility and progress LiveData against an AppAudioPlayer built
 * from two RecordingPlayers, a SleepTimer and the main dispatcher. Tests write to the observable
 * fields of the recording player held as local and idle the main looper, so combined values reach
 * observers registered forever in init. The lists shown and progress record every delivered value
 * in order, so tests can check both the latest value and that no extra value arrived.
 */
package com.jalvolin.audioplayer.ui

import android.content.Context
import android.os.Looper
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.ConnectionStatus
import com.jalvolin.audioplayer.client.RecordingPlayer
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniPlayerViewModelTest {

    /**
     * A Tracker that drops every call, shared by the sleep timer and the view model.
     */
    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {}
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private val local = RecordingPlayer()
    private val viewModel = MiniPlayerViewModel(
        AppAudioPlayer(
            RuntimeEnvironment.getApplication().getSharedPreferences("mini_player", Context.MODE_PRIVATE),
            local, RecordingPlayer(), SleepTimer(tracker), Dispatchers.Main,
        ),
        tracker,
    )
    /**
     * Compared whole in the first test, so a repeated value would make it fail.
     */
    private val shown = mutableListOf<Boolean>()
    private val progress = mutableListOf<AudioPlayerPositionUi>()

    init {
        viewModel.visibility.observeForever { shown += it }
        viewModel.audioProgress.observeForever { progress += it }
        // Lets any value pending at setup be delivered before a test starts writing.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * An asset with no tracks; for visibility only its presence matters.
     */
    private val asset = AudioAsset(
        7, "isbn7", "https://example.invalid/7.m3u8", 60_000, 0, emptyList(),
        AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
    )

    @Test
    fun theMiniPlayerShowsOnlyForALoadedBookOnAConnectedPlayerInAKnownState() {
        // A loaded, playing book is not enough while the connection status is not Connected, so
        // the first value is false.
        local.nowPlayingAsset.value = asset
        local.liveAudioPlayerState.value = AudioPlayerState.Playing
        idle()
        assertEquals(false, shown.last())

        local.connectionStatus.value = ConnectionStatus.Connected
        idle()
        assertEquals(true, shown.last())

        local.liveAudioPlayerState.value = AudioPlayerState.Unknown
        idle()
        assertEquals(false, shown.last())

        // Clearing the asset and then pausing add no value while the player stays hidden, so the
        // full list shows a hidden state is not repeated.
        local.nowPlayingAsset.value = null
        idle()
        local.liveAudioPlayerState.value = AudioPlayerState.Paused
        idle()
        assertEquals(listOf(false, true, false), shown)
    }

    @Test
    fun progressWaitsForBothThePositionAndTheDuration() {
        // With a position but no asset duration yet, progress stays unset.
        local.liveAudioPlayerPosition.value = AudioPlayerPosition(10_000, 60_000)
        idle()
        assertNull(viewModel.audioProgress.value)

        local.assetDuration.value = 60_000
        idle()
        // Exactly one value: nothing was emitted while the duration was missing, then the 10 000
        // ms position joins the 60 000 ms duration.
        assertEquals(listOf(AudioPlayerPositionUi(10_000, 60_000)), progress)
    }
}
