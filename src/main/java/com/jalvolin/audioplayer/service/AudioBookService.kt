/*
 * Runs an ExoPlayer behind a media session so that the app and outside media browsers can browse
 * books and control playback. onCreate builds the player, the session, a controller for that
 * session, the notification helper and a RemoteSeekController that wraps the player. It also
 * builds a MediaSessionConnector, which routes session commands through that wrapper, a playback
 * preparer and two custom skip actions. onGetRoot picks a root id from the caller's package name,
 * and onLoadChildren answers that id either at once or later from a coroutine on the service's IO
 * scope. Skips from the session broadcast an undo intent holding both positions and then seek
 * through the controller; onDestroy cancels the scope and releases the session and player.
 */
package com.jalvolin.audioplayer.service

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.MediaBrowserServiceCompat

import com.jalvolin.domain.repository.AuthRepository

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import dagger.hilt.android.AndroidEntryPoint

import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import com.jalvolin.android.R
import com.jalvolin.audioplayer.errormessage.PlayerErrorMessageProvider
import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler

import com.jalvolin.audioplayer.notification.NotificationHelper

import com.jalvolin.audioplayer.browse.AudioPlayerServiceBookProvider

import com.jalvolin.domain.repository.BookRepository

import com.jalvolin.tracking.Tracker
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

import timber.log.Timber

/**
 * Implements CoroutineScope itself, so every launch in this class runs on the IO dispatcher under
 * the service's single supervisor job.
 */
@AndroidEntryPoint
class AudioBookService : Hilt_AudioBookService(), CoroutineScope {

    /**
     * Created once with the service, so every launch shares one job that is cancelled in
     * onDestroy.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Not injected: it is built in onCreate with the session token and the player.
     */
    lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var audioBookConsumptionHandler: AudioBookConsumptionActionHandler
    @Inject lateinit var tracker: Tracker
    /**
     * Holds the BookMetadataProvider given to the connector in onCreate, so onDestroy can detach
     * it; it stays null until onCreate runs.
     */
    var errorMessageProvider: BookMetadataProvider? = null
    /**
     * Null before onCreate and after onDestroy; in between, the skip methods read the live
     * position from it.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Nullable with a plain JVM field so that onDestroy can drop the reference.
     */
    @Inject @JvmField var bookRepository: BookRepository? = null
    @Inject lateinit var audioPlayerServiceBookProvider: AudioPlayerServiceBookProvider
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaController: MediaControllerCompat
    lateinit var mediaSessionConnector: MediaSessionConnector
    var serviceHelper: ServiceHelper? = null
    var hasStarted = false
    /**
     * Handed to the connector as its player in onCreate, so session commands reach exoPlayer
     * through it; it also supplies both skip step sizes.
     */
    var remoteSeekController: RemoteSeekController? = null

    /**
     * Answers the root ids returned by onGetRoot and the two folder ids listed under the browse
     * root.
     */
    override fun onLoadChildren(
        parentId: String,
        res: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        Timber.d("onLoadChildren for $parentId")
        when (parentId) {
            "empty_media_root_id" -> res.sendResult(Collections.emptyList())
            "my_recent_book_root_id" -> {
                // Detaching lets the result be sent after this method returns; the launched block
                // gets res and the service as its scope.
                res.detach()
                launch(block = RecentBookMediaProvider(this, res))
            }
            "android_auto_root_id" -> {
                // Sent each time a client loads this root, not once per connection.
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "android_auto_connected",
                        linkedMapOf<String, Any>("schema_version" to 1),
                    ),
                )

                // Two browsable folders; their media ids are the ones handled by the next two
                // branches.
                res.sendResult(
                    mutableListOf(
                        MediaBrowserCompat.MediaItem(
                            MediaDescriptionCompat.Builder()
                                .setMediaId("android_auto_my_books_id")
                                .setTitle(getString(R.string.android_auto_my_books))
                                .build(),
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
                        ),
                        MediaBrowserCompat.MediaItem(
                            MediaDescriptionCompat.Builder()
                                .setMediaId("android_auto_downloaded_books_id")
                                .setTitle(getString(R.string.my_downloaded_books))
                                .build(),
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
                        ),
                    ),
                )
            }
            "android_auto_my_books_id" -> {
                res.detach()
                launch(block = MyBooksMediaProvider(this, res))
            }
            "android_auto_downloaded_books_id" -> {
                res.detach()
                launch(block = MyDownloadedBooksMediaProvider(this, res))
            }
            else -> res.sendResult(null)
        }
    }

    /**
     * Returning null refuses the browser connection; clients that match no branch get null.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): MediaBrowserServiceCompat.BrowserRoot? {
        var result: MediaBrowserServiceCompat.BrowserRoot? = null
        when (clientPackageName) {
            // The app's own package gets a root that lists no items, so it can reach the session
            // without browsing.
            packageName -> result = MediaBrowserServiceCompat.BrowserRoot("empty_media_root_id", null)
            "com.google.android.projection.gearhead" -> result = MediaBrowserServiceCompat.BrowserRoot("android_auto_root_id", Bundle().apply {
                // Extras that ask the browsing client for its content-style layout and its tabs;
                // the hint values are passed through unchanged.
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                putInt(
                    "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                    2,
                )
                putInt(
                    "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                    2,
                )
                putBoolean("android.media.browse.AUTO_TABS_OPT_IN_HINT", true)
            })
            "com.example.android.mediacontroller" -> result =
                MediaBrowserServiceCompat.BrowserRoot("android_auto_root_id", null)

            "com.google.android.googlequicksearchbox" ->
                result = MediaBrowserServiceCompat.BrowserRoot("android_auto_root_id", null)
            "com.android.systemui" -> {
                // System UI is not offered a root
            }

            else -> Timber.d("Unknown client $clientPackageName , UID $clientUid")
        }
        // Null here means the client falls through to the unknown branch or is the System UI
        // package.
        return result
    }

    override fun onCreate() {
        super.onCreate()

        val bufferForPlaybackMs = BUFFER_FOR_PLAYBACK_MS
        val bufferForPlaybackAfterRebufferMs = BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS

        // Buffers between 180000 ms (3 min) and 300000 ms (5 min) ahead; playback starts after
        // 2000 ms is buffered and resumes after 5000 ms following a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                MIN_BUFFER_MS,
                MAX_BUFFER_MS,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
            )
            .build()

        exoPlayer = ExoPlayer.Builder(this).setLoadControl(loadControl).build().apply {

            // The player pauses when audio output becomes noisy, such as when headphones are
            // unplugged.
            setHandleAudioBecomingNoisy(true)

            // Speech content; passing true lets ExoPlayer request and handle audio focus itself.
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .setUsage(C.USAGE_MEDIA)
                    .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
                    .build(),
                true,
            )

            // Playback starts as soon as a prepared source is ready, with no separate play call.
            playWhenReady = true

            addListener(PlayerEventListener(this@AudioBookService, this))
        }

        mediaSession =
            MediaSessionCompat(this, "AudioBookPlayer").apply {
                setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
                setPlaybackState(
                    PlaybackStateCompat.Builder().setActions(
                        PlaybackStateCompat.ACTION_PLAY or
                                PlaybackStateCompat.ACTION_PLAY_PAUSE,
                    ).build(),
                )
                isActive = true
            }

        // Publishing the token is what lets browsers and controllers connect to this session.
        sessionToken = mediaSession.sessionToken

        mediaController = MediaControllerCompat(this, mediaSession)

        // eventListener and mediaCallback are declared at the end of the class but set at
        // construction, so they exist here; onDestroy unregisters the same instance.
        EventRegistry.getInstance().register(eventListener)

        this.notificationHelper =
            NotificationHelper(this, this.tracker).apply {
                playerNotificationManager.setMediaSessionToken(mediaSession.sessionToken)
                setPlayer(exoPlayer)
            }

        // exoPlayer was assigned above; this gives the constructors below a non-null player.
        val player = checkNotNull(exoPlayer) { "ExoPlayer not initialized!" }

        // The controller receives the remote check and the undo broadcast as callbacks, so it can
        // decide when a seek needs an undo button.
        this.remoteSeekController = RemoteSeekController(
            player,
            tracker,
            this::isControllerRemote,
            this::scheduleUndoButtonOnRemoteSeek,
        )

        MediaSessionConnector(mediaSession).also { connector ->
            mediaSessionConnector = connector

            // The wrapper, not exoPlayer, is registered, so every session transport command passes
            // through RemoteSeekController.
            connector.setPlayer(remoteSeekController)

            connector.setEnabledPlaybackActions(
                PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                        PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
                        PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED,
            )

            // mediaSessionConnector was assigned just above, so the lateinit read here is already
            // set.
            connector.setPlaybackPreparer(
                AudioPlaybackPreparer(
                    player,
                    DefaultDataSourceFactory(this, Util.getUserAgent(this, "Android audio player")),
                    mediaSessionConnector,
                    mediaCallback,
                    authRepository,
                    audioPlayerServiceBookProvider,
                ),
            )

            connector.setErrorMessageProvider(PlayerErrorMessageProvider(this))

            // Kept in a field so that onDestroy can detach it from the connector.
            errorMessageProvider = BookMetadataProvider()
            connector.setMediaMetadataProvider(errorMessageProvider)

            connector.setMediaButtonEventHandler(MediaButtonHandler(this))

            // These custom actions call the same skip methods below, including their undo
            // broadcast and tracking.
            connector.setCustomActionProviders(
                FastForwardActionProvider(
                    getString(R.string.fast_forward_label),
                    { skipForward() },
                ),
                SkipBackwardActionProvider(
                    getString(R.string.skip_backward_label),
                    { skipBackward() },
                ),
            )
        }
    }

    /**
     * The app's player client sends its asset, skip time and volume as custom actions.
     */
    override fun onCustomAction(action: String, extras: Bundle?, result: MediaBrowserServiceCompat.Result<Bundle>) {
        // Forwarded to the event registry; the result is answered at once with null, whatever the
        // registry does.
        EventRegistry.getInstance().onCustomAction(action, extras)
        result.sendResult(null)
    }

    /**
     * Coroutines are cancelled first so that pending browse loads stop; the connector is detached
     * before the session is released, and the player is released after the session.
     */
    override fun onDestroy() {
        Timber.i("AudioBookService destroyed")
        coroutineContext.cancel()
        notificationHelper.setPlayer(null)
        mediaSessionConnector.setMediaMetadataProvider(null)
        mediaSessionConnector.setQueueNavigator(null)
        EventRegistry.getInstance().unregister(eventListener)
        mediaSession.isActive = false
        mediaSession.release()
        exoPlayer?.release()
        exoPlayer = null
        bookRepository = null
        super.onDestroy()
    }

    /**
     * Any exception while reading the current controller counts as a remote caller.
     */
    private fun isControllerRemote() =
        try {
            mediaSession.currentControllerInfo.packageName != packageName
        } catch (e: Exception) {
            true
        }

    /**
     * Broadcast only to this app's package; it carries the send time and the positions before and
     * after the seek.
     */
    fun scheduleUndoButtonOnRemoteSeek(
        positionBeforeSeek: Long,
        positionAfterSeek: Long,
    ) {
        Timber.d("Remote seek, schedule Undo button")

        val intent = Intent().apply {
            action = "action_remote_seek"
            setPackage(packageName)
            putExtra("action_remote_seek_timestamp", System.currentTimeMillis())
            putExtra("action_remote_seek_position", positionBeforeSeek)
            putExtra("action_remote_seek_new_position", positionAfterSeek)
        }
        sendBroadcast(intent)
    }

    fun skipBackward() {
        // The player's own position is read, since PlaybackStateCompat.position is only the
        // position at the last state update.
        val currentPosition = exoPlayer?.currentPosition ?: mediaController.playbackState.position
        // With no remoteSeekController the step is 0, so the seek stays at the current position.
        // A step past the start seeks to 0.
        val nextPosition = (currentPosition - (remoteSeekController?.backwardIncrementMs ?: 0L)).coerceAtLeast(0L)

        // Sent before the seek, so the first value is the position that an undo would return to.
        scheduleUndoButtonOnRemoteSeek(currentPosition, nextPosition)

        mediaController.transportControls.seekTo(
            nextPosition,
        )
        // Both skip methods tag the event with context remote.
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "skip_backward",
                linkedMapOf<String, Any>("context" to "remote", "schema_version" to 2),
            ),
        )
    }

    /**
     * The target is the plain sum: at 60000 ms with a 30000 ms step it is 90000 ms.
     */
    fun skipForward() {
        val currentPosition = exoPlayer?.currentPosition ?: mediaController.playbackState.position
        val nextPosition = currentPosition + (remoteSeekController?.forwardIncrementMs ?: 0L)

        // Sent before the seek, as in skipBackward.
        scheduleUndoButtonOnRemoteSeek(currentPosition, nextPosition)

        mediaController.transportControls.seekTo(
            nextPosition,
        )
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "skip_forward",
                linkedMapOf<String, Any>("context" to "remote", "schema_version" to 2),
            ),
        )
    }

    /**
     * Initialized at construction, before onCreate registers it with the event registry.
     */
    val eventListener = ServiceEventListener(this)

    /**
     * Given to the playback preparer in onCreate.
     */
    val mediaCallback = MediaCallback(this)

    /**
     * The durations are converted to Int because the load control builder takes Int milliseconds:
     * 3 minutes is 180000, and 2 seconds is 2000.
     */
    companion object {
        private val MIN_BUFFER_MS = TimeUnit.MINUTES.toMillis(3).toInt()
        private val MAX_BUFFER_MS = TimeUnit.MINUTES.toMillis(5).toInt()

        private val BUFFER_FOR_PLAYBACK_MS = TimeUnit.SECONDS.toMillis(2).toInt()
        private val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = TimeUnit.SECONDS.toMillis(5).toInt()
    }
}
