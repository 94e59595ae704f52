package com.jalvolin.audioplayer.ui

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.media.MediaMetadata
import android.media.session.MediaController
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.BundleCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.user_bookmarks.ui.UserBookmarksAudioPosition
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * opens the bookmarks at that position, and the tracks button opens the chapter list, where
 * picking a chapter jumps there and offers an undo.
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
     * service session's metadata to it, so the test reports the book's duration as the session
     * would. (The playback state reaches the app through the session's own binder.)
     */
    private fun sessionController(player: Any): MediaController {
        val localPlayer = player.javaClass.getDeclaredField("localPlayer").apply { isAccessible = true }.get(player)
        val compat = localPlayer.javaClass.getDeclaredField("mediaController").apply { isAccessible = true }
            .get(localPlayer) as MediaControllerCompat
        return compat.mediaController as MediaController
    }

    /**
     * Opens the player on a two-chapter book and reports, as the session would, its duration and
     * a pause at 40 s, in the second chapter.
     */
    private fun openPlayerPausedInTheSecondChapter(): Pair<AudioBookPlayerActivity, FullScreenPlayerFragment> {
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
        serviceController.get().mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 40_000, 0f).build(),
        )
        idle()
        return activity to fragment
    }

    @Test
    fun theBookmarkAndChapterButtonsOpenAtThePlayingPosition() {
        val (activity, fragment) = openPlayerPausedInTheSecondChapter()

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
        val chapters = fragment.childFragmentManager.findFragmentByTag("audio_track_dialog") as AudioTrackDialogFragment
        val list = chapters.requireView().findViewById<RecyclerView>(R.id.player_tracks_list)
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.telnetro.R.id.title).isSelected)

        // Going back to the first chapter offers an undo to where the book was.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(true, fragment.viewModel.showUndoScrub.value)
        assertEquals(40_000L, fragment.viewModel.undoScrubPosition.get())
        assertNull(fragment.childFragmentManager.findFragmentByTag("audio_track_dialog"))
    }

    @Test
    fun theEndOfChapterSleepTimeIsWhatIsLeftOfTheChapterAtThePlayingSpeed() {
        val (activity, fragment) = openPlayerPausedInTheSecondChapter()
        activity.audioPlayer.setPlaybackSpeed(2f)

        fragment.binding.audioPlayerSleepButton.performClick()
        idle()
        val sleepTimerDialog = fragment.childFragmentManager.findFragmentByTag("sleep_timer_dialog")!!
        // With chapters, the first choice is the end of the chapter: 20 s left, played at 2x.
        sleepTimerDialog.requireView().findViewById<RecyclerView>(R.id.sleep_timer_selection_list)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val sleepTimer = fragment.viewModel.sleepTimer
        // The timer starts on its own thread.
        val deadline = System.currentTimeMillis() + 2_000
        while (sleepTimer.sleepTime?.selectedTimeMs == -1L && System.currentTimeMillis() < deadline) Thread.sleep(10)
        try {
            assertEquals(10_000L, sleepTimer.sleepTime!!.selectedTimeMs)
        } finally {
            sleepTimer.cancel()
        }
    }
}
