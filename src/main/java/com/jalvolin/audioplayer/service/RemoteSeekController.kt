package com.jalvolin.audioplayer.service

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.util.concurrent.TimeUnit

/**
 * The player that the media session drives. Skips use the increments below; a skip asked for by
 * another app (a car, a headset, the lock screen) offers the app an undo back to where it was.
 */
class RemoteSeekController(
    private val player: ExoPlayer,
    private val tracker: Tracker,
    private val isControllerRemote: () -> Boolean,
    private val scheduleUndo: (positionBeforeSeek: Long, positionAfterSeek: Long) -> Unit,
) : ForwardingPlayer(player) {

    var backwardIncrementMs: Long = TimeUnit.SECONDS.toMillis(15)
    var forwardIncrementMs: Long = TimeUnit.SECONDS.toMillis(15)

    override fun getSeekBackIncrement() = backwardIncrementMs
    override fun getSeekForwardIncrement() = forwardIncrementMs

    override fun seekBack() = skip(-backwardIncrementMs, "skip_backward")

    override fun seekForward() = skip(forwardIncrementMs, "skip_forward")

    private fun skip(offsetMs: Long, eventName: String) {
        if (!isCurrentMediaItemSeekable) return
        val positionBeforeSeek = currentPosition
        var positionAfterSeek = maxOf(0L, positionBeforeSeek + offsetMs)
        if (duration != C.TIME_UNSET) {
            positionAfterSeek = minOf(positionAfterSeek, duration)
        }
        if (isControllerRemote()) {
            scheduleUndo(positionBeforeSeek, positionAfterSeek)
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(eventName, linkedMapOf<String, Any>("context" to "remote", "schema_version" to 2)),
            )
        }
        player.seekTo(positionAfterSeek)
    }
}
