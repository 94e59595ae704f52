package com.jalvolin.audioplayer.sleeptimer

/**
 * @param timeoutTime is the time at which the timer will run out.
 * If it's negative, the timer is inactive.
 */

open class SleepTime(
    val timeoutTime: Long = -1,
    val selectedTimeMs: Long = -1
) {
    /**
     * Clamped at 0, so an expired timer reports 0, never a negative value.
     */
    open val remainingTime: Long
        get() = maxOf(0L, timeoutTime - System.currentTimeMillis())

    /**
     * A timeout at exactly the current time already counts as inactive.
     */
    val isActive: Boolean
        get() = remainingTime > 0

    override fun toString(): String {
        return "SleepTime(timeoutTime=$timeoutTime, remainingTime=$remainingTime, isActive=$isActive, isFadingOut=${remainingTime in 0..5000})"
    }
}
