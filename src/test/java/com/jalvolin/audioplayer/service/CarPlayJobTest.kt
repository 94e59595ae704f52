/*
 * Runs the app in Robolectric against the API that LocalApi serves. A reader logs in and saves two
 * books through their web links. A media browser, posing as the car's package, then connects to
 * AudioBookService and subscribes to the My books node. For each book, playing its media id must
 * fetch the playlist and audio named by its ISBN, reach the playing state and show its title.
 * LocalApi.settle runs pending work between steps, and the API's request log is read only from the
 * point where each play began.
 */
package com.jalvolin.audioplayer.service

import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jalvolin.android.LocalApi
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class CarPlayJobTest {

    /**
     * Stops what LocalApi started, after each test, so the next test begins from nothing.
     */
    @After
    fun stopStandIn() = LocalApi.stop()

    /**
     * A reader saves two books; a car's media browser lists them under My books and plays each: the
     * player streams its playlist and audio from the stand-in, the session plays with its metadata.
     */
    @Test
    fun aCarPlaysTwoBooksFromMyBooks() {
        var activity = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        for (link in listOf("the-salt-harbour-1001", "cold-case-at-skarvik-1006")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalvolin.com/se/book/$link")).addCategory(Intent.CATEGORY_BROWSABLE)
            // Each tap returns the activity that the next link is opened from, so the two saves
            // happen in one continuing session.
            activity = LocalApi.tap(LocalApi.open(intent, activity), "Save")
        }

        // The car's client, its package installed on the phone.
        val app = RuntimeEnvironment.getApplication()
        val car = "com.google.android.projection.gearhead"
        // The package manager reports the car's package under this process's uid, so a check of
        // the caller's packages finds it.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName, car)
        val service = ComponentName(app, AudioBookService::class.java)
        // Overriding getPackageName makes the browser connect under the car's package name instead
        // of the app's.
        val browser = MediaBrowserCompat(object : ContextWrapper(app) { override fun getPackageName() = car }, service, MediaBrowserCompat.ConnectionCallback(), null)
        // Connecting is asynchronous; settling lets it finish before the subscription is made and
        // before sessionToken is read below.
        browser.connect()
        LocalApi.settle(activity)
        val myBooks = mutableListOf<String?>()
        browser.subscribe("android_auto_my_books_id", object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                // Only playable children count, by media id; non-playable items are left out.
                myBooks += children.filter { it.isPlayable }.map { it.mediaId }
            }
        })
        LocalApi.settle(activity)
        // Compared as a set, so child order and a repeated onChildrenLoaded call do not matter.
        assertEquals(setOf("1001", "1006"), myBooks.toSet())

        val log = File("target/start/api.log")
        val controller = MediaControllerCompat(app, browser.sessionToken)
        for ((id, title, isbn) in listOf(Triple("1001", "The Salt Harbour", "9789100010011"), Triple("1006", "Cold Case at Skarvik", "9789100010061"))) {
            // The log's length before this play, so that only the requests made for this book are
            // searched.
            val seen = log.length()
            var playing = false
            var shown: String? = null
            val callback = object : MediaControllerCompat.Callback() {
                // Latches true once any STATE_PLAYING arrives; later states, such as a pause, do
                // not clear it.
                override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { playing = playing || state?.state == PlaybackStateCompat.STATE_PLAYING }
                override fun onMetadataChanged(metadata: MediaMetadataCompat?) { shown = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) }
            }
            controller.registerCallback(callback)
            controller.transportControls.playFromMediaId(id, null)
            LocalApi.settle(activity)
            // Unregistered after settling, so the next book's callbacks start from fresh flags.
            controller.unregisterCallback(callback)

            val requests = log.readText().substring(seen.toInt())
            // The request text is the failure message, to show what was actually fetched.
            assertTrue(requests, "/$isbn.m3u8" in requests && "/$isbn.mp4" in requests)
            assertTrue("$id played", playing)
            assertEquals(title, shown)
        }
    }
}
