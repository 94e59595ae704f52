/*
 * Checks that SleepTime is active with remaining time up to the selected minute while its timeout
 * lies ahead, and that it is inactive with remaining time 0 once the timeout has passed or when no
 * time is given.
 */
package com.jalvolin.audioplayer.sleeptimer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SleepTimeTest {

    @Test
    fun aTimerIsActiveOnlyUntilItsTimeoutAndNeverReportsNegativeTime() {
        val running = SleepTime(timeoutTime = System.currentTimeMillis() + 60_000, selectedTimeMs = 60_000)
        assertTrue(running.isActive)
        assertTrue(running.remainingTime in 1..60_000)

        val expired = SleepTime(timeoutTime = System.currentTimeMillis() - 1_000, selectedTimeMs = 60_000)
        assertFalse(expired.isActive)
        assertEquals(0L, expired.remainingTime)

        assertFalse(SleepTime().isActive)
    }
}
