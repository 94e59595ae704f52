/*
 * Builds one consumption interval from the point where it started and the player's current time.
 * The end values are clamped so they never fall below the start.
 */
package com.jalvolin.android.player.consumption.model.consumption

import kotlin.math.max

data class AudioConsumption(
    val startPercent: Double,
    val startSeconds: Int,
    val endPercent: Double,
    val endSeconds: Int,
    val durationSeconds: Int
) {
    companion object {
        private const val CONSUMPTION_DURATION_ERROR_THRESHOLD_SECONDS = 10L

        @JvmStatic
        fun create(start: AudioConsumptionStart, itemTime: AudioPlayerItemTime): AudioConsumption {

            // Taking the max keeps the end at or after the start. Example: start 300 s with the
            // player now at 250 s gives end 300 and duration 0.
            val maxPercent = max(itemTime.elapsedPercent, start.startPercent)
            val maxSeconds = max(itemTime.elapsedTimeInSeconds, start.startTimeInSeconds)
            val progress = maxSeconds - start.startTimeInSeconds
            require(
                start.startPercent.isFinite() &&
                    itemTime.elapsedPercent.isFinite()
            ) { "Start/End percentage is invalid" }
            // The limit is 130 s. Example: start 100 s with the player at 231 s gives progress
            // 131, and require throws IllegalArgumentException.
            val maxAllowedSecondsPerInterval = 120 +
                CONSUMPTION_DURATION_ERROR_THRESHOLD_SECONDS
            require(progress <= maxAllowedSecondsPerInterval) {
                "Progress $progress exceeded max bounds of: " +
                    "${maxAllowedSecondsPerInterval}s"
            }
            return AudioConsumption(
                start.startPercent,
                start.startTimeInSeconds,
                maxPercent,
                maxSeconds,
                progress
            )
        }
    }
}
