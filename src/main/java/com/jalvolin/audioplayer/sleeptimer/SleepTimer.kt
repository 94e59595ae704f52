/*
 * Runs a countdown that fades playback out over its last five seconds and then pauses it. The set
 * method starts a java.util.Timer that every 100 ms passes the same SleepTime to
 * onUpdateSleepTimer. That method recomputes the remaining time from the clock, publishes it
 * through LiveData and adjusts volume via the optional SleepTimerAudioControls. The cancel method
 * publishes an inactive value instead, and shared state is guarded by locking on the SleepTimer
 * instance.
 */
package com.jalvolin.audioplayer.sleeptimer

import androidx.lifecycle.MutableLiveData
import com.jalvolin.common.time.TimerProvider
import com.jalvolin.common.time.TimerProviderImpl
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import timber.log.Timber
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class SleepTimer internal constructor(
    private val tracker: Tracker
){
    var audioControls: SleepTimerAudioControls? = null

    internal val mutableSleepTime: MutableLiveData<SleepTime?> = MutableLiveData()

    /**
     * Last value passed to onUpdateSleepTimer; set reads its selectedTimeMs.
     */
    internal var sleepTime: SleepTime? = null
    private val timerProvider: TimerProvider = TimerProviderImpl()
    private var timer: Timer? = null

    @Synchronized
    fun cancel() {
        Timber.d("cancel")
        onUpdateSleepTimer(SleepTime(-1, -1))
    }

    @Synchronized
    internal fun cancelTimer() {
        Timber.d("cancelTimer")
        timer?.cancel()
        timer = null
    }

    internal fun onUpdateSleepTimer(sleepTime: SleepTime) {
        this.sleepTime = sleepTime
        mutableSleepTime.postValue(sleepTime)
        if (!sleepTime.isActive) {
            cancelTimer()
            //If an active sleep time just ran out...
            if(sleepTime.timeoutTime != -1L) {
                // Only a timer that was set (timeoutTime not -1) reports finishing and pauses; the
                // SleepTime(-1, -1) from cancel skips this and only restores full volume.
                val properties = LinkedHashMap<String, Any>()
                properties["schema_version"] = 1
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent("sleep_timer_finished", properties)
                )
                audioControls?.pause()
            }
            audioControls?.setVolume(1f)
        } else if (sleepTime.isActive) {
            audioControls?.let { controls ->
                val volume = if (sleepTime.remainingTime in 0..5000) {
                    // Linear fade: with 2500 ms left the volume is 0.5, and above 5000 ms it stays
                    // at 1.
                    sleepTime.remainingTime / 5000f
                } else {
                    if (!sleepTime.isActive) 0f else 1f
                }
                controls.setVolume(volume)
            }
        }
    }

    @Synchronized
    fun set(durationInMillis: Long) {
        Timber.d("set")
        cancelTimer()
        // Example: set(600000) followed by set(300000) keeps selectedTimeMs at 600000; after
        // cancel it is -1, so the next set records its own duration.
        val timeoutTime = System.currentTimeMillis() + durationInMillis
        //If selectedTimeMs was already set to a value other than -1, we shouldn't change it
        val sleepTime = SleepTime(
            timeoutTime,
            this.sleepTime?.selectedTimeMs?.takeIf { it != -1L } ?: durationInMillis
        )
        val timer = timerProvider.createTimer()
        timer.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    synchronized(this@SleepTimer) {
                        // The identity check drops ticks from a timer that set or cancelTimer has
                        // since replaced, even if its task had already started.
                        if (this@SleepTimer.timer === timer) onUpdateSleepTimer(sleepTime)
                    }
                }
            },
            0,
            100
        )
        this.timer = timer
    }
}
