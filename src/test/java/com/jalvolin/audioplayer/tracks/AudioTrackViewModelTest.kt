/*
 * Checks which chapter AudioTrackViewModel marks as playing. It uses an AppAudioPlayer over a
 * RecordingPlayer whose position and book the test sets directly. liveTracks and activeTrackIndex
 * are observed forever and every emission is appended, so the lists show exactly what was
 * delivered. Each playAt sets the position and runs the main looper, so the view model has seen
 * one position before the next is set.
 */
package com.jalvolin.audioplayer.tracks

import android.content.Context
import android.os.Looper
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.RecordingPlayer
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioTrackViewModelTest {

    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {}
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private val local = RecordingPlayer()
    private val viewModel = AudioTrackViewModel(
        AppAudioPlayer(
            RuntimeEnvironment.getApplication().getSharedPreferences("audio_tracks", Context.MODE_PRIVATE),
            local, RecordingPlayer(), SleepTimer(tracker), Dispatchers.Main,
        )
    )
    /**
     * Three chapters of 100 s each, covering the 300 s book.
     */
    private val tracks = listOf(AudioTrack(0, 100_000), AudioTrack(100_000, 200_000), AudioTrack(200_000, 300_000))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun playAt(positionMs: Long) {
        local.audioPlayerPosition = AudioPlayerPosition(positionMs, 300_000)
        local.liveAudioPlayerPosition.value = local.audioPlayerPosition
        idle()
    }

    @Test
    fun theChapterListMarksTheChapterThatPlaysOnlyWhenItChanges() {
        val chapters = mutableListOf<List<AudioTrack>?>()
        val active = mutableListOf<Int>()
        viewModel.liveTracks.observeForever { chapters += it }
        viewModel.activeTrackIndex.observeForever { active += it }

        // Without a book there is no active chapter to mark.
        playAt(10_000)
        assertEquals(emptyList<Int>(), active)

        local.nowPlayingAsset.value = AudioAsset(
            7, "isbn7", "https://example.invalid/7.m3u8", 300_000, 0, tracks,
            AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
        )
        idle()
        // Once the book arrives, its chapter list is emitted unchanged.
        assertEquals(tracks, chapters.last())

        // Two positions in each of the first two chapters and one in the third give three entries,
        // so a chapter that keeps playing is not emitted again.
        listOf(20_000L, 30_000L, 150_000L, 160_000L, 250_000L).forEach(::playAt)
        assertEquals(listOf(0, 1, 2), active)
    }
}
