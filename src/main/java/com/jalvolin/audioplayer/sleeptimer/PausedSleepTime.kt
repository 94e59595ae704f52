/*
 * A sleep time held while paused, whose remaining time stays fixed rather than counting down.
 */
package com.jalvolin.audioplayer.sleeptimer

class PausedSleepTime(
    val remainingTimeWhenPaused: Long,
    selectedTimeMs: Long
) : SleepTime(
    timeoutTime = System.currentTimeMillis() + remainingTimeWhenPaused,
    selectedTimeMs = selectedTimeMs
) {
    override val remainingTime: Long
        get() = remainingTimeWhenPaused
}
