/*
 * Restarts SelectedItemLabel with the picker items, the selected-index state and a start-timer
 * callback. It re-enters SelectedItemLabel under the captured changed flags with the force bit
 * set.
 */
package app.sleeptimer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.player.SelectedItemLabel
import kotlin.jvm.functions.Function2

internal class SleepTimerPickerLambda(
    private val pickerItems: List<PickerItem>,
    private val selectedPickerIndexState: MutableState<Int>,
    private val onStartSleepTimer: (Long, Long?, Bookmark?) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The same list and state references are passed on every call.
   */
  override operator fun invoke(it: Composer, unchanged: Int) {
    SelectedItemLabel(pickerItems, selectedPickerIndexState, onStartSleepTimer, it, updateChangedFlags(changed or 1))
  }
}
