/*
 * Restarts SkipTimeSelector for one SkipBack with a shared position state and two seek callbacks.
 * onSeek takes a Float, and onSeekFinished takes no argument.
 */
package app.sleeptimer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.player.ui.SkipTimeSelector
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import kotlin.jvm.functions.Function2

internal class SleepTimerSeekLambda(
    private val skipBack: SkipBack,
    private val positionState: MutableState<Int>,
    private val onSeek: (Float) -> Unit,
    private val onSeekFinished: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(it: Composer, unchanged: Int) {
    // The flags are the captured changed value with the force bit set, so this call is not
    // skipped.
    SkipTimeSelector(skipBack, positionState, onSeek, onSeekFinished, it, updateChangedFlags(changed or 1))
  }
}
