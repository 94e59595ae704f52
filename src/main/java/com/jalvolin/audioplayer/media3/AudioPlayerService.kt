/*
 * Runs the audio playback service. It builds an ExoPlayer tuned for long spoken audio and wraps it
 * in AudioPlayer. It then publishes that player through a MediaLibrarySession with two custom seek
 * buttons, a notification provider and a tap target that opens the full-screen player. onCreate
 * must run first, since it assigns both player and mediaSession. onDestroy and onTaskRemoved
 * release them. skip and setPlaybackSpeed act on the same player from inside the module.
 */
package com.jalvolin.audioplayer.media3

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.app.TaskStackBuilder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import com.jalvolin.common.util.AudioUtils
import audioplayer.AndroidAutoMediaItemProvider
import audioplayer.AudioMediaSourceFactory
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerNotificationProvider
import audioplayer.BaseAudioPlayerService
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import errormessage.PlayerErrorMessageProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import session.AudioPlayerSessionCallback
import timber.log.Timber
import com.jalvolin.tracking.Tracker
import com.jalvolin.android.domain.tracking.TrackingEvent

internal class AudioPlayerService : BaseAudioPlayerService() {

  companion object {
    /**
     * Passed to DefaultLoadControl in onCreate. It keeps 180000 to 300000 ms of audio buffered,
     * and starts playback once 2000 ms are loaded, or 5000 ms after a rebuffer.
     */
    val MIN_BUFFER_MS = TimeUnit.MINUTES.toMillis(3).toInt()
    val MAX_BUFFER_MS = TimeUnit.MINUTES.toMillis(5).toInt()
    val BUFFER_FOR_PLAYBACK_MS = TimeUnit.SECONDS.toMillis(2).toInt()
    val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = TimeUnit.SECONDS.toMillis(5).toInt()
  }

  @Inject lateinit var tracker: Tracker

  @Inject lateinit var audioUtils: AudioUtils

  @Inject lateinit var androidAutoMediaItemProvider: AndroidAutoMediaItemProvider

  @Inject lateinit var playerErrorMessageProvider: PlayerErrorMessageProvider

  /**
   * Assigned only in onCreate, so calling skip or setPlaybackSpeed before that throws
   * UninitializedPropertyAccessException.
   */
  @VisibleForTesting lateinit var player: AudioPlayer

  /**
   * Nullable so that onTaskRemoved and onDestroy can release the session and drop the reference.
   */
  private var mediaSession: MediaLibrarySession? = null

  private val customCommands = listOf(
    SessionCommand("action_stop_service", Bundle.EMPTY),
    SessionCommand("custom_command_set_skip_time", Bundle.EMPTY)
  )

  /**
   * Set as the session's custom layout in onCreate. Each button sends a custom SessionCommand
   * whose action string doubles as its display name.
   */
  private val layoutButtons = listOf(
      CommandButton.Builder()
       .setSessionCommand(SessionCommand("custom_command_seek_back", Bundle.EMPTY))
       .setDisplayName("custom_command_seek_back")
       .setIconResId(com.jalvolin.audioplayer.R.drawable.ic_rewind_outlined)
       .setEnabled(true)
       .build(),
      CommandButton.Builder()
       .setSessionCommand(SessionCommand("custom_command_seek_forward", Bundle.EMPTY))
       .setDisplayName("custom_command_seek_forward")
       .setIconResId(com.jalvolin.audioplayer.R.drawable.ic_forward_outlined)
       .setEnabled(true)
       .build()
   )

  /**
   * Does nothing when the current item can't be seeked. The distance comes from
   * player.skipTimeOptions per direction, in seconds converted to ms. For example, at 4000 ms with
   * a 10 s backward skip, 4000 - 10000 is clamped to 0, while forward simply adds the distance.
   */
  internal fun skip(isForward: Boolean) {
    Timber.d("handleSkip invoked, isForward: $isForward")
    if (player.isCurrentMediaItemSeekable) {
      val skipTimeOptions = player.skipTimeOptions
      val skipTimeSeconds =
        (if (isForward) skipTimeOptions.forward else skipTimeOptions.backward).skipTimeSeconds
      val skipTimeMs = TimeUnit.SECONDS.toMillis(skipTimeSeconds.toLong())
      val exoPlayer = player.exoPlayer
      val currentPosition = exoPlayer.currentPosition
      val newPosition =
        if (isForward) {
          currentPosition + skipTimeMs
        } else {
          (currentPosition - skipTimeMs).coerceAtLeast(0L)
        }

      // The event is tracked with context "remote" and schema_version 2 before any position
      // change.
      val properties = linkedMapOf<String, Any>("context" to "remote")
      properties["schema_version"] = 2
      val event = TrackingEvent(if (isForward) "skip_forward" else "skip_backward", properties)
      player.tracker.track(event)

      // onSeek gets the (old, new) pair before exoPlayer moves, so it still sees the original
      // position.
      player.onSeek(currentPosition to newPosition)
      exoPlayer.seekTo(newPosition)
    }
  }

  internal fun setPlaybackSpeed(speed: Int) {
    player.playbackSpeed = speed
  }

  override fun onCreate() {
    super.onCreate()

    Timber.d("AudioPlayerService onCreate")

    val exoPlayer =
      ExoPlayer.Builder(this)
         .setLoadControl(
          DefaultLoadControl.Builder()
            .setBufferDurationsMs(
              MIN_BUFFER_MS,
              MAX_BUFFER_MS,
              BUFFER_FOR_PLAYBACK_MS,
              BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .build()
        )
         .setMediaSourceFactory(
          AudioMediaSourceFactory(this)
        )
         .build()

    // Pauses when output becomes noisy (for example, headphones unplugged). The true argument lets
    // ExoPlayer handle audio focus. playWhenReady makes prepared media start on its own.
    exoPlayer.run {
      setHandleAudioBecomingNoisy(true)
      setAudioAttributes(
        AudioAttributes.Builder()
          .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
          .setUsage(C.USAGE_MEDIA)
          .build(),
        true
      )
      playWhenReady = true
    }

    // Stopping playback stops this service. The media item provider is handed over as a lambda
    // that returns the injected instance.
    player = AudioPlayer(
        exoPlayer = exoPlayer,
        onPlaybackStopped = { stopSelf() },
        tracker = tracker,
        playerErrorMessageProvider = playerErrorMessageProvider,
        audioUtils = audioUtils,
        createMediaItemProvider = {
          androidAutoMediaItemProvider
        },
      )

    val sessionCallback = AudioPlayerSessionCallback(this, androidAutoMediaItemProvider)

    // The session exposes AudioPlayer, not the raw ExoPlayer, so controllers go through its logic.
    // Tapping the session or notification opens createSessionActivity.
    mediaSession =
      MediaLibrarySession.Builder(this, player, sessionCallback)
        .setSessionActivity(
          createSessionActivity()
        )
        .build()
        .apply { setCustomLayout(layoutButtons) }

    setListener(object : MediaSessionService.Listener {})
    setMediaNotificationProvider(AudioPlayerNotificationProvider(this))
  }

  /**
   * The session is released before the player it wraps, and the listener is cleared before
   * super.onDestroy.
   */
  override fun onDestroy() {
    Timber.d("AudioPlayerService onDestroy")

    mediaSession?.run {
      release()
    }

    player.release()

    mediaSession = null
    clearListener()

    super.onDestroy()
  }

  /**
   * When the task is swiped away while the player isn't set to play, the service tears everything
   * down and stops. While it is set to play, the service keeps running.
   */
  override fun onTaskRemoved(rootIntent: Intent?) {
    super.onTaskRemoved(rootIntent)
    mediaSession?.let { session ->
      if (!session.player.playWhenReady) {
        // Shutting down, stop service. No playback.
        player.release()
        session.release()
        mediaSession = null
        stopSelf()
      }
    }
  }

  /**
   * The activity is opened on top of its parent stack. The extra's key is what
   * FullScreenPlayerActivity checks with hasExtra to decide whether to verify the player
   * connection. FLAG_CANCEL_CURRENT replaces any earlier intent of this kind.
   */
  private fun createSessionActivity(): PendingIntent? {
    val activityIntent = Intent(this, FullScreenPlayerActivity::class.java).apply {
      putExtra(
        "jalvolin_source_notification_player",
        ""
      )
    }

    return TaskStackBuilder.create(this).run {
      addNextIntentWithParentStack(
        activityIntent
      )
      getPendingIntent(
        -1,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    }
  }
}
