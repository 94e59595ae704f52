/*
 * Runs SleepTimer on its own thread. The tracker records event names, and the audio controls
 * record volumes and count down a latch on pause. Tests either set a duration and wait for the
 * thread, through the latch or awaitRunning, or call onUpdateSleepTimer directly to apply one
 * state without the thread. Volumes are appended from the timer thread, so every read and write of
 * that list is synchronized.
 */
package com.jalvolin.audioplayer.sleeptimer

import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {

    private val events = mutableListOf<String>()
    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) {
            events += event.name
        }
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }

    private val volumes = mutableListOf<Float>()
    /**
     * Count 1: await returns once pause is called, and a count still at 1 shows pause never ran.
     */
    private val paused = CountDownLatch(1)
    private val controls = object : SleepTimerAudioControls {
        override fun setVolume(volume: Float) {
            synchronized(volumes) { volumes += volume }
        }
        override fun pause() = paused.countDown()
    }

    @Test
    fun aRunningTimerPausesPlaybackWhenItRunsOutAndRestoresTheVolume() {
        val sleepTimer = SleepTimer(tracker).apply { audioControls = controls }

        sleepTimer.set(300)

        assertTrue("the timer never paused playback", paused.await(5, TimeUnit.SECONDS))
        // Gives the timer thread time to finish its work after the pause before the lists are
        // read.
        Thread.sleep(50)
        assertEquals(listOf("sleep_timer_finished"), events)
        // After the fade the volume is put back to full.
        assertEquals(1f, synchronized(volumes) { volumes.last() })
        // The fade ran below full volume before the end.
        assertTrue(synchronized(volumes) { volumes.any { it < 1f } })
        assertFalse(sleepTimer.sleepTime!!.isActive)
        assertEquals(300L, sleepTimer.sleepTime!!.selectedTimeMs)
    }

    @Test
    fun cancellingStopsWithoutPausingOrTrackingAndRestoresFullVolume() {
        val sleepTimer = SleepTimer(tracker).apply { audioControls = controls }
        sleepTimer.set(60_000)
        awaitRunning(sleepTimer)

        sleepTimer.cancel()

        // Cancelling leaves a state whose timeout is -1 instead of clearing sleepTime.
        assertEquals(-1L, sleepTimer.sleepTime!!.timeoutTime)
        // Still 1, so cancelling never paused playback.
        assertEquals(1L, paused.count)
        assertTrue(events.isEmpty())
        assertEquals(1f, synchronized(volumes) { volumes.last() })
    }

    @Test
    fun theVolumeFadesOverTheLastFiveSecondsOnly() {
        val sleepTimer = SleepTimer(tracker).apply { audioControls = controls }

        // 2.5 s left is half of a 5 s window, which gives 0.5; 30 s left is outside the window,
        // which gives full volume.
        sleepTimer.onUpdateSleepTimer(PausedSleepTime(remainingTimeWhenPaused = 2_500, selectedTimeMs = 60_000))
        sleepTimer.onUpdateSleepTimer(PausedSleepTime(remainingTimeWhenPaused = 30_000, selectedTimeMs = 60_000))

        assertEquals(listOf(0.5f, 1f), volumes)
    }

    @Test
    fun settingAgainKeepsTheFirstSelectedDuration() {
        // No audio controls are set, because only the stored times are checked.
        val sleepTimer = SleepTimer(tracker)
        // A paused state that had selected 60 s before the new set.
        sleepTimer.onUpdateSleepTimer(PausedSleepTime(remainingTimeWhenPaused = 20_000, selectedTimeMs = 60_000))

        sleepTimer.set(20_000)
        awaitRunning(sleepTimer)
        sleepTimer.cancelTimer()

        assertEquals(60_000L, sleepTimer.sleepTime!!.selectedTimeMs)
        // The remaining time comes from the new 20 s set, less the short time that ran before
        // cancelTimer.
        assertTrue(sleepTimer.sleepTime!!.remainingTime in 19_000..20_000)
    }

    companion object {
        /** The timer thread publishes the new state; waits until it has. */
        fun awaitRunning(sleepTimer: SleepTimer) {
            val until = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < until) {
                val sleepTime = sleepTimer.sleepTime
                // A PausedSleepTime is skipped, so a state left by onUpdateSleepTimer cannot end
                // the wait before the running timer publishes its own.
                if (sleepTime != null && sleepTime.isActive && sleepTime !is PausedSleepTime) return
                Thread.sleep(10)
            }
            // Reached after five seconds of polling every 10 ms.
            throw AssertionError("the sleep timer never started")
        }
    }
}
