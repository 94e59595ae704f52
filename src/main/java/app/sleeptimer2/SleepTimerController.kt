/*
 * Keeps the sleep timer state in a MutableStateFlow and computes how much time is left on it. The
 * time math for SINGLE and CHAPTER timers reads startTimeMs and playbackSpeed. These are internal
 * vars that nothing in this class assigns, so callers must keep them current. cancelSleepTimer
 * returns both the speed flow and the timer state to their starting values.
 */
package app.sleeptimer2

import timber.log.Timber

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import java.util.Timer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SleepTimerController :
    SleepTimerContract {
    private val cache = he.e_2(20)

    private var sleepTimer: Timer? = null
    internal var startTimeMs: Long = 0L
    internal var playbackSpeed = 1f
    internal var playbackState: AudioPlaybackState =
        AudioPlaybackState.Idle
    private val speedState: MutableStateFlow<Float> = MutableStateFlow(1f)
    override val speedFlow: StateFlow<Float> = speedState.asStateFlow()
    /**
     * Starts at a sentinel with bookId and timeoutTimeMs of -1 and IDLE state; cancelSleepTimer
     * writes the same value back.
     */
    internal val sleepTimeState: MutableStateFlow<SleepTime> =
        MutableStateFlow(
            SleepTime(-1, SleepTimerType.DEFAULT, -1L, -1L, 0L, SleepTimerState.IDLE),
        )
    override val sleepTimeFlow = dh.x_2(sleepTimeState, TimerPollingCoroutine(this), 4)

    /**
     * Maps the player's playback state to a sleep timer state; any other playback
     * state keeps [currentState].
     */
    fun toSleepTimerState(
        audioState: AudioPlaybackState,
        currentState: SleepTimerState,
    ): SleepTimerState =
        when (audioState) {
            AudioPlaybackState.Paused -> SleepTimerState.PAUSED
            AudioPlaybackState.Playing -> SleepTimerState.ACTIVE
            AudioPlaybackState.Unknown -> SleepTimerState.IDLE
            else -> currentState
        }

    // Never negative; anything below 50 ms counts as already elapsed.
    internal fun getRemainingMs(
        type: SleepTimerType,
        timeoutMs: Long,
    ): Long =
        when (type) {
            // Wall-clock countdown: a timeout 10000 ms from now gives 10000, and one 30 ms away
            // gives 0.
            SleepTimerType.DEFAULT -> {
                val remainingMs = timeoutMs - System.currentTimeMillis()
                if (remainingMs < 50) 0 else remainingMs
            }

            SleepTimerType.SINGLE, SleepTimerType.CHAPTER -> {
                // Measured from startTimeMs and scaled by speed: a timeout of 60000, a start of
                // 30000 and speed 2 give 15000 ms.
                val remainingMs = timeoutMs - startTimeMs
                val remainingAdjustedMaybe = remainingMs / playbackSpeed
                val remainingAdjusted =
                    if (remainingAdjustedMaybe < 50) 0 else remainingAdjustedMaybe
                // Truncates toward zero, so 1500.7 becomes 1500.
                remainingAdjusted.toLong()
            }
        }.coerceAtLeast(0)

    override fun cancelSleepTimer() {
        Timber.d("cancelSleepTimer")
        // Speed goes back to 1 along with the state reset.
        this.speedState.value = 1.0f
        sleepTimeState.update {
            SleepTime(
                -1,
                SleepTimerType.DEFAULT,
                -1,
                -1,
                0,
                SleepTimerState.IDLE,
            )
        }
    }

    override fun getChapterTimeRemaining() {
        val sleepTimerState = sleepTimeState.value
        // Only a paused non-DEFAULT timer is refreshed; in every other case the state is left as
        // it is.
        if (sleepTimerState.isPaused()) {
            if (sleepTimerState.type != SleepTimerType.DEFAULT) {
                sleepTimeState.update {
                    it.copy(
                        remainingTimeMs = getRemainingMs(it.type, it.timeoutTimeMs),
                    )
                }
            }
        }
    }
}
