package com.jalvolin.common.time

import android.os.SystemClock

/**
 * Wall-clock time for timestamps and time since boot for durations.
 */
interface Clock {
    fun currentTimeMillis(): Long
    fun elapsedRealtime(): Long
}

/** The device's clocks. */
val defaultClock: Clock = object : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
