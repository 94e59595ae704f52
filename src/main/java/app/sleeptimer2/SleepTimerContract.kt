package app.sleeptimer2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The sleep timer that the audio player drives. */
interface SleepTimerContract {
    /** 1.0 normally, ramping down to 0 over the last seconds of a clock timer. */
    val speedFlow: StateFlow<Float>

    val sleepTimeFlow: Flow<SleepTime>

    fun cancelSleepTimer()

    fun getChapterTimeRemaining()
}
