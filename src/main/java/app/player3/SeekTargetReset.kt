package app.player3

import audioplayer.AudioPlayerImpl
import dh.l0_2

/** Waits until playback reaches [targetPositionMs], then clears the pending seek target if it still points there. */
suspend fun clearPendingSeekTarget(seekHandler: PlayerSeekHandler, targetPositionMs: Long) {
    l0_2.t((seekHandler.audioPlayer as AudioPlayerImpl).position, PositionReachedPredicate(targetPositionMs, null))
    val pendingTarget = seekHandler.pendingSeekTarget
    // Repeats until k returns true for the value read and the value computed from it.
    do {
        val current = pendingTarget.getValue()
        var next = current as Long?
        if (next != null && targetPositionMs == next) {
            next = null
        }
    } while (!pendingTarget.k(current, next))
}
