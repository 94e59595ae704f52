/*
 * Wraps a restart-timer callback as a no-argument action bound to one SkipBack and one duration.
 */
package app.sleeptimer.ui

import app.sleeptimer2.SleepTimerType
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import kotlin.jvm.functions.Function0

internal class RestartTimerAction(
    private val onRestartTimer: (type: SleepTimerType, sleepTimeInMin: Long) -> Unit,
    private val skipBack: SkipBack,
    private val sleepTimeInMin: Long,
) : Function0<Unit> {
  override fun invoke() {
    // The type is read from skipBack on each call, while the minutes stay as given at
    // construction.
    onRestartTimer(skipBack.type, sleepTimeInMin)
  }
}
