/*
 * Restarts SkipBackProgress with one SkipBack and its shared position state.
 */
package app.sleeptimer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.player.ui.SkipBackProgress
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import kotlin.jvm.functions.Function2

internal class SleepTimerSkipLambda(
    private val skipBack: SkipBack,
    private val positionState: MutableState<Int>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(it: Composer, unchanged: Int) {
    // Because positionState is a MutableState, the restarted call reads its current value, not the
    // value it held when this object was built.
    SkipBackProgress(skipBack, positionState, it, updateChangedFlags(changed or 1))
  }
}
