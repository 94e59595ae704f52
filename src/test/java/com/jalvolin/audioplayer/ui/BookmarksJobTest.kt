package com.jalvolin.audioplayer.ui

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.user_bookmarks.ui.UserBookmarksAudioPosition
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The full-screen player's bookmark button, on the graph's player bound to AudioBookService. */
@RunWith(RobolectricTestRunner::class)
class BookmarksJobTest {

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

    @Test
    fun theBookmarkButtonOpensTheBookmarksAtThePlayingPosition() {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioBookService::class.java),
            serviceController.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        val activity = Robolectric.buildActivity(AudioBookPlayerActivity::class.java).setup().get()
        val player = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenPlayerFragment>().single()
        activity.audioPlayer.prepare(
            AudioAsset(
                3, "9780000000003", "file:///book.mp3", 60_000, 0, listOf(AudioTrack(0, 60_000)),
                AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = true,
            ),
            0,
        )
        idle()

        player.binding.audioPlayerBookmarkButton.performClick()
        idle()

        val dialog = player.childFragmentManager.findFragmentByTag("UserBookmarksDialog") as UserBookmarksDialog
        val position = dialog.requireArguments().getParcelable<UserBookmarksAudioPosition>("audioPosition")!!
        assertEquals("9780000000003", position.isbn)
    }
}
