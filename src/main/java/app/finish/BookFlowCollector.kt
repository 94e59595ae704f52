/*
 * Collects player events and turns each one into an alert dialog, new playback, navigation, or
 * finishing the host activity. An event is ignored when its trigger field is null or false. Event
 * types not listed are also ignored.
 */
package app.finish

import app.alertdialog.AlertDialogViewModel
import app.playback.PlayerViewModel
import audioplayer.fullscreen.BrareToNavigator
import host.HostActivity

class BookFlowCollector(
  private val viewModel: PlayerViewModel,
  private val navigator: BrareToNavigator,
  private val tracker: HostActivity,
  private val uiState: AlertDialogViewModel
) {

  suspend fun collect() {
    // Suspends while the events flow is collected, and handles each event fully before taking the
    // next.
    viewModel.events.collect { event ->
      when (event) {
        is BookPlaybackEvent.EShowAlertDialog -> {
          if (event.alertDialogError != null) {
            viewModel.showAlertDialog(uiState)
          }
        }

        is BookPlaybackEvent.EPlayDifferentBook -> {
          if (event.newBookId != null) {
            // The dialog is shown before playback of the new book starts.
            viewModel.showAlertDialog(uiState)
            viewModel.playBookWithId(event.newBookId)
          }
        }

        is BookPlaybackEvent.ENavigateToSimilarBooks -> {
          if (event.shouldGoToSimilar) {
            navigator.navigateToSimilarBooks()
          }
        }

        is BookPlaybackEvent.ENavigateBackToHome -> {
          if (event.navigateToApp) {
            navigator.navigateBackToHome()
          }
        }

        is BookPlaybackEvent.ELaunchBrareTo -> {
          // With no id there is nothing to launch, so the activity is finished instead.
          if (event.id != null) {
            tracker.launchBrareTo(event.id)
          } else {
            tracker.finish()
          }
        }

        is BookPlaybackEvent.EClose -> {
          tracker.finish()
        }

        else -> {}
      }
    }
  }

}
