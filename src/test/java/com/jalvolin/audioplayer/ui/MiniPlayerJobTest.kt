/*
 * Drives one real AudioBookService, built and created by Robolectric, through the app's player and
 * the my-books screen, and checks what happens when a book ends. The service's binder is
 * registered for bind requests before any activity is set up, so the player's connection reaches
 * this same instance. The test prepares a one-track asset, idles, ends playback through the
 * service's own listener, then reads the player's stopped event and the activity my books started.
 * The service is destroyed after each test.
 */
package com.jalvolin.audioplayer.ui

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.Player
import com.jalvolin.android.brareto.StartBrareToBottomSheetActivity
import com.jalvolin.android.mybooks.MyBooksActivity
import com.jalvolin.audioplayer.client.StoppedFinishedPlayback
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.service.PlayerEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The graph's player bound to AudioBookService, with the mini player of my books showing: the
 * book the app prepares reaches the service, and when the service plays it to its end the mini
 * player opens the finish-book sheet for it.
 */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val serviceController = Robolectric.buildService(AudioBookService::class.java).create()
    private val service = serviceController.get()

    @After
    fun destroyService() {
        serviceController.destroy()
    }

    /** The media browser's connection and the service's messages run on the main looper. */
    private fun idle() = repeat(5) {
        ShadowLooper.idleMainLooper()
        // The sleep lets work on other threads post back before the next idle; five rounds of 20
        // ms give about 100 ms in all.
        Thread.sleep(20)
    }

    @Test
    fun aBookPlayedToItsEndOpensTheFinishBookSheetFromTheMiniPlayer() {
        // Registered before the activities are set up, so a bind to AudioBookService gets this
        // service's onBind binder and the test inspects the instance the app connects to.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioBookService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        // Kept so the activity it starts can be read once playback ends.
        val myBooks = Robolectric.buildActivity(MyBooksActivity::class.java, Intent()).setup().get()
        val player = Robolectric.buildActivity(AudioBookPlayerActivity::class.java).setup().get().audioPlayer
        // Book id 3 with one track spanning the whole 60 000 ms; the assertions below look for
        // that id.
        val asset = AudioAsset(
            3, "9780000000003", "file:///book.mp3", 60_000, 0, listOf(AudioTrack(0, 60_000)),
            AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = true,
        )

        player.prepare(asset, 0)
        idle()
        // The asset has reached the service once its error message provider carries book id 3.
        assertEquals(3, service.errorMessageProvider?.asset?.bookId)

        // The end is simulated by calling the listener with STATE_ENDED on the service's own
        // ExoPlayer, which must exist after prepare, instead of playing the file.
        PlayerEventListener(service, service.exoPlayer!!).onPlaybackStateChanged(Player.STATE_ENDED)
        idle()

        // The stop arrives as an event whose content wraps book id 3.
        assertEquals(StoppedFinishedPlayback(3), player.playerStopped.value?.content)
        // nextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        val sheet = shadowOf(myBooks).nextStartedActivity
        assertEquals(StartBrareToBottomSheetActivity::class.java.name, sheet.component?.className)
        // A default of 0 makes a missing extra fail instead of pass.
        assertEquals(3, sheet.getIntExtra("bookId", 0))
    }
}
