package com.jalvolin.audioplayer.ui

import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import androidx.core.os.BundleCompat
import androidx.media.MediaBrowserServiceCompat
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.user_bookmarks.ui.UserBookmarksAudioPosition
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The full-screen player on the graph's player, bound to AudioBookService, once the session
 * reports the book's duration and a paused position in its second chapter: the bookmark button
 * opens the bookmarks at that position and the tracks button opens the chapter list.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerPositionJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val serviceController = Robolectric.buildService(AudioBookService::class.java).create()

    @After
    fun destroyService() {
        serviceController.destroy()
    }

    private fun idle() = repeat(5) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    /**
     * The framework controller of the player's session connection: Robolectric does not carry the
     * service's session state to it, so the test reports that state as the session would.
     */
    private fun sessionController(player: Any): MediaController {
        val localPlayer = player.javaClass.getDeclaredField("localPlayer").apply { isAccessible = true }.get(player)
        val compat = localPlayer.javaClass.getDeclaredField("mediaController").apply { isAccessible = true }
            .get(localPlayer) as MediaControllerCompat
        return compat.mediaController as MediaController
    }

    @Test
    fun theBookmarkAndChapterButtonsOpenAtThePlayingPosition() {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioBookService::class.java),
            serviceController.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        val activity = Robolectric.buildActivity(AudioBookPlayerActivity::class.java, Intent()).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenPlayerFragment>().single()
        activity.audioPlayer.prepare(
            AudioAsset(
                3, "9780000000003", "file:///book.mp3", 60_000, 0, listOf(AudioTrack(0, 30_000), AudioTrack(30_000, 60_000)),
                AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = true,
            ),
            0,
        )
        idle()

        val session = shadowOf(sessionController(activity.audioPlayer))
        session.executeOnMetadataChanged(MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 60_000).build())
        session.executeOnPlaybackStateChanged(
            PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 40_000, 0f, SystemClock.elapsedRealtime()).build(),
        )
        idle()

        val vm = fragment.viewModel
        println("DBG asset=${vm.nowPlayingAsset.value?.bookId} progress=${vm.audioProgress.value} playing=${vm.isPlaying.value} speed=${vm.playbackSpeed.value} pos=${activity.audioPlayer.audioPlayerPosition} state=${activity.audioPlayer.audioPlayerState} dur=${activity.audioPlayer.assetDuration.value}")
        fragment.binding.audioPlayerBookmarkButton.performClick()
        idle()
        val bookmarks = fragment.childFragmentManager.findFragmentByTag("UserBookmarksDialog") as UserBookmarksDialog
        val position = BundleCompat.getParcelable(bookmarks.requireArguments(), "audioPosition", UserBookmarksAudioPosition::class.java)!!
        assertEquals("9780000000003", position.isbn)
        assertEquals(40_000L, position.position)
        assertEquals(60_000L, position.duration)
        // A paused player is bookmarked at speed 0.
        assertEquals(0.0, position.playbackFactor, 0.0)
        bookmarks.dismissNow()

        assertEquals(1, activity.audioPlayer.getActiveTrackIndex())
        fragment.binding.audioPlayerTracksButton.performClick()
        idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("audio_track_dialog") as AudioTrackDialogFragment?)
    }
}
