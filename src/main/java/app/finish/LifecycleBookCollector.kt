/*
 * Collects player events only while the lifecycle owner is at least STARTED, passing each one to a
 * BookFlowCollector.
 */
package app.finish

import androidx.lifecycle.L_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.alertdialog.AlertDialogViewModel
import app.playback.PlayerViewModel
import audioplayer.fullscreen.BrareToNavigator
import host.HostActivity

class LifecycleBookCollector(
  private val lifecycleOwner: L_2,
  private val viewModel: PlayerViewModel,
  private val navigator: BrareToNavigator,
  private val tracker: HostActivity,
  private val uiState: AlertDialogViewModel
) {

  suspend fun collect() {
    this.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // A new collector is made each time the lifecycle reaches STARTED. This is needed because
      // the block is cancelled when the lifecycle drops below STARTED and runs again when it
      // returns.
      val bookFlowCollector = BookFlowCollector(
        viewModel = viewModel,
        navigator = navigator,
        tracker = tracker,
        uiState = uiState
      )

      bookFlowCollector.collect()
    }
  }

}
