/*
 * Stores the seeking flag, waits, then calls release(); the wait is 2 s when the session has not
 * moved to a new whole second, else 7 s.
 */
package app.player3

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun SeekController.pollPlaybackCoroutine(wasSeeking: Boolean) {
    isSeeking.value = wasSeeking

    val startSeconds = TimeUnit.MILLISECONDS.toSeconds(
        seekStateView.value?.startPositionMs ?: 0L
    )
    val currentSeconds = TimeUnit.MILLISECONDS.toSeconds(
        seekStateView.value?.currentPositionMs ?: 0L
    )
    // Whole seconds are compared, so 1500 ms to 1900 ms gives 1 and 1, counting as not advanced;
    // no session gives 0 and 0.
    val hasNotAdvanced = (currentSeconds - startSeconds == 0L)

    val pollingInterval = if (hasNotAdvanced) {
        2000L
    } else {
        7000L
    }

    delay(pollingInterval)
    release()
}
