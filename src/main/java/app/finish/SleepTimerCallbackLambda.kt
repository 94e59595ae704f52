/*
 * Serves as a one-argument callback on a SleepTimerViewModel, and casts the argument without a
 * check to Offset or Int depending on the branch.
 */
package app.finish

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.sleeptimer.SleepTimerViewModel
import kotlinx.coroutines.launch

// caseIndex 0 stores a measured offset, any other value launches the sleep timer update.
class SleepTimerCallbackLambda(val viewModel: SleepTimerViewModel, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (caseIndex) {
            0 -> {
                viewModel.skipBackDuration.value = obj as Offset
            }
            else -> {
                val minutes = obj as Int
                // setSleepTimer runs in a coroutine on viewModelScope, so invoke returns at once
                // and the work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.setSleepTimer(minutes)
                }
            }
        }
    }
}
