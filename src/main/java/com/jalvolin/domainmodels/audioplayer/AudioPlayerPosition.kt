/*
 * Playback position and length in milliseconds, with progress values derived from them.
 */
package com.jalvolin.domainmodels.audioplayer

data class AudioPlayerPosition(
    val currentPositionMs: Long,
    val durationMs: Long,
) {
    val percentage: Float
        get() {
            // A fraction, not a percent: 30000 of 120000 gives 0.25. A zero duration yields 0
            // instead of dividing by zero.
            return if (durationMs == 0L) 0f else currentPositionMs.toFloat() / durationMs.toFloat()
        }
    val timeRemaining: Long
        get() {
            return durationMs - currentPositionMs
        }
}
