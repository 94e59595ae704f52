/*
 * Wraps an ExoPlayer so that play, pause and skip commands arriving through it are passed on to
 * the real player and also reported as analytics events with a "remote" context. Skip back and
 * forward move by a fixed step and are acted on only when the current window is seekable. Play and
 * pause are always forwarded first, then tracked with the book id when one has been set. A
 * companion extension performs the relative seek and keeps the target inside the item.
 */
package com.jalvolin.audioplayer.notification

import com.jalvolin.common.util.AudioUtils
import com.jalvolin.common.util.toPlayAudioOutput
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class NotificationPlayer(
    private val player: ExoPlayer,
    private val tracker: Tracker,
) : ForwardingPlayer(player) {

    /**
     * The fixed 15000 ms step, returned by both increment getters so the advertised step matches
     * the seek actually done.
     */
    private var skipTimeMs: Long = TimeUnit.SECONDS.toMillis(15)
    /**
     * Set by the caller; while null, play and pause events omit book_id.
     */
    var bookIdToTrack: Int? = null

    override fun getSeekBackIncrement() = skipTimeMs
    override fun getSeekForwardIncrement() = skipTimeMs

    override fun seekBack() {
        Timber.d("seekBack invoked")
        // In a non-seekable window the command is ignored and no event is sent.
        if (isCurrentWindowSeekable) {
            val properties = linkedMapOf<String, Any>("context" to "remote")
            properties["schema_version"] = 2
            tracker.trackEvent(JalvoLinAnalyticsEvent("skip_backward", properties))
            seekToOffset(-skipTimeMs)
        }
    }

    override fun seekForward() {
        Timber.d("seekForward invoked")
        if (isCurrentWindowSeekable) {
            val properties = linkedMapOf<String, Any>("context" to "remote")
            properties["schema_version"] = 2
            tracker.trackEvent(JalvoLinAnalyticsEvent("skip_forward", properties))
            seekToOffset(skipTimeMs)
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // Every call emits one event, even when the value is unchanged.
        super.setPlayWhenReady(playWhenReady)

        if (playWhenReady) {
            val bookId = bookIdToTrack
            val properties = linkedMapOf<String, Any>("context" to "remote")
            if (bookId != null) {
                properties["book_id"] = bookId
            }
            properties["playback_speed"] = player.playbackParameters.speed
            properties["audio_output"] = AudioUtils.audioRoute.toPlayAudioOutput().audio_output
            properties["schema_version"] = 2
            tracker.trackEvent(JalvoLinAnalyticsEvent("play", properties))
        } else {
            val bookId = bookIdToTrack
            val properties = linkedMapOf<String, Any>("context" to "remote")
            if (bookId != null) {
                properties["book_id"] = bookId
            }
            // Pause events carry schema_version 1, while play and skip events carry 2.
            properties["schema_version"] = 1
            tracker.trackEvent(JalvoLinAnalyticsEvent("pause", properties))
        }
    }

    companion object {
        // Seeks relative to the current position, clamped to [0, duration] when the duration is known.
        private fun Player.seekToOffset(offset: Long) {
            // At position 10000 with offset -15000 this gives -5000, raised to 0 below; at 50000
            // with +15000 and duration 60000 it gives 65000, lowered to 60000.
            var position = currentPosition + offset
            val duration = duration
            // With an unknown duration only the lower bound of 0 is applied.
            if (duration != C.TIME_UNSET) {
                position = min(position, duration)
            }
            position = max(position, 0L)
            seekTo(position)
        }
    }

}
