/*
 * Runs AudioBookService under Robolectric and checks which browser clients it serves and how
 * PlaybackResult errors show on its media session. It also checks how AudioPlaybackPreparer loads
 * streams and downloaded files into the service's ExoPlayer, and that playback puts the service in
 * the foreground with a notification. Most tests call create first, which builds the session,
 * player and connector the later calls use. The teardown destroys only a service whose player
 * exists.
 */
package com.jalvolin.audioplayer.service

import android.app.Notification
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.jalvolin.android.R
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AudioBookServiceTest {

    /**
     * The service is built without create, so onGetRoot can be checked before create has run.
     */
    private val serviceController = Robolectric.buildService(AudioBookService::class.java)
    private val service = serviceController.get()

    @Test
    fun theAppGetsAnEmptyRootCarsGetTheBrowsableRootAndSystemUiOrUnknownClientsAreRefused() {
        // The app's own package gets the empty root.
        assertEquals("empty_media_root_id", service.onGetRoot(service.packageName, 1, null)?.rootId)

        // The Android Auto package and the Google search app get the browsable root. For the car,
        // the root's extras mark content styles as supported, with a playable hint of 2.
        val car = service.onGetRoot("com.google.android.projection.gearhead", 2, null)
        assertEquals("android_auto_root_id", car?.rootId)
        assertTrue(car!!.extras!!.getBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED"))
        assertEquals(2, car.extras!!.getInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"))
        assertEquals("android_auto_root_id", service.onGetRoot("com.google.android.googlequicksearchbox", 3, null)?.rootId)

        // System UI and unknown packages get null, which refuses the connection.
        assertNull(service.onGetRoot("com.android.systemui", 4, null))
        assertNull(service.onGetRoot("com.example.unknown", 5, null))
    }

    @Test
    fun whatACarCannotPlayShowsOnTheSessionAsAnErrorOfItsKind() {
        serviceController.create()

        // NotLoggedInError becomes STATE_ERROR with the authentication-expired code and the
        // general short message.
        service.mediaCallback.handlePlaybackResult(PlaybackResult.NotLoggedInError)
        ShadowLooper.idleMainLooper() // the session's error is set on the main thread
        val state = service.mediaController.playbackState
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.state)
        assertEquals(PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED, state.errorCode)
        assertEquals(service.getString(R.string.error_general_message_short), state.errorMessage)

        service.mediaCallback.handlePlaybackResult(PlaybackResult.NoBooksSavedError)
        ShadowLooper.idleMainLooper()
        // NoBooksSavedError maps to the end-of-queue code, and InvalidMediaId to the unknown-error
        // code.
        assertEquals(PlaybackStateCompat.ERROR_CODE_END_OF_QUEUE, service.mediaController.playbackState.errorCode)
        service.mediaCallback.handlePlaybackResult(PlaybackResult.InvalidMediaId)
        ShadowLooper.idleMainLooper()
        assertEquals(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, service.mediaController.playbackState.errorCode)
    }

    /** The preparer the service's session connector is given, on the service's own player. */
    private fun preparer() = AudioPlaybackPreparer(
        service.exoPlayer!!,
        DefaultDataSourceFactory(service, "test"),
        service.mediaSessionConnector,
        service.mediaCallback,
        service.authRepository,
        service.audioPlayerServiceBookProvider,
    )

    /** A created service unregisters from the process-wide EventRegistry and frees its player. */
    @After
    fun destroyService() {
        // A null player means create never ran, so there is nothing to destroy.
        if (service.exoPlayer != null) serviceController.destroy()
    }

    @Test
    fun aStreamPlaysAsHlsAndADownloadedFileAsItIsFromThePositionTheAppAsks() {
        serviceController.create()
        val player = service.exoPlayer!!
        val preparer = preparer()

        // A remote URI is loaded as HLS, starts at the player.starting.position extra of 125 000,
        // and has playWhenReady set.
        preparer.onPrepareFromUri(Uri.parse("https://cdn.example/book/42"), true, bundleOf("player.starting.position" to 125_000L))
        assertEquals(MimeTypes.APPLICATION_M3U8, player.currentMediaItem!!.localConfiguration!!.mimeType)
        assertEquals(125_000L, player.currentPosition)
        assertTrue(player.playWhenReady)

        // A file URI gets no MIME type, and with no extras it starts at 0.
        preparer.onPrepareFromUri(Uri.parse("file:///data/files/downloads/42"), true, null)
        assertNull(player.currentMediaItem!!.localConfiguration!!.mimeType)
        assertEquals(0L, player.currentPosition)
    }

    @Test
    fun aBookThatPlaysPutsTheServiceInTheForegroundWithANotificationNamingIt() {
        serviceController.create()
        val asset = AudioAsset(
            42, "9780000000042", "file:///data/files/downloads/42", 60_000, 0, emptyList(),
            AssetMetadata("Dune", "Frank Herbert", null), isDownloaded = true, isListenPreview = false,
        )
        // The asset is sent through the EventRegistry custom action before preparing, so the
        // notification can show its title and author.
        EventRegistry.getInstance().onCustomAction("action_asset", bundleOf("action_asset_value" to asset))
        preparer().onPrepareFromUri(Uri.parse(asset.playbackUri), true, null)
        ShadowLooper.idleMainLooper()

        // The last foreground notification uses the service's channel id, with the asset's title
        // as its title and the author as its text.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("jalvolin_notificaiton_id", notification.channelId)
        assertEquals("Dune", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Frank Herbert", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
