/*
 * Runs a collector of the player view model's events while the screen is at least started, and
 * turns each event into an action. A review request goes to the navigator along with the current
 * activity. Resource previews and archived-product lists are written into the alert dialog view
 * model's state holders, which the dialog UI reads.
 */
package app.finish

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.alertdialog.AlertDialogViewModel
import audioplayer.fullscreen.BrareToNavigator
import app.playback.PlayerViewModel
import app.ui.support.requireActivity

// Forwards player events to the alert dialog and navigation while the screen's lifecycle is active.
@Composable
fun bindAlertDialog(
    viewModel: PlayerViewModel,
    alertDialogViewModel: AlertDialogViewModel,
    navigation: BrareToNavigator
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val activity = context.requireActivity()
    LaunchedEffect(lifecycleOwner.lifecycle) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts a new one when it returns, so events are handled only while the screen is
        // started.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.onEvent.collect { event ->
                when (event) {
                    is PlayerViewModel.Event.ShowReviewAudiobookAlert -> {
                        val audiobook = event.audiobook
                        val ap = audiobook.audiobookPlayable
                        val isIsPodcast = ap?.isPodcast ?: false
                        // The identifier depends on the playable: with none it is the edition
                        // ISBN, for a podcast it is the series id, and otherwise it is the
                        // playable's own ISBN.
                        val isbn = if (ap == null) {
                            audiobook.editionIsbn
                        } else if (ap.isPodcast) {
                            ap.seriesId
                        } else {
                            ap.isbn
                        }
                        navigation.onAskDialogToWriteOpinionClicked(
                            activity,
                            isIsPodcast,
                            isbn
                        )
                    }

                    is PlayerViewModel.Event.DisplayResource -> {
                        alertDialogViewModel.previewResourceFormat.value = AlertDialogViewModel.PreviewResourceFormatState.Loaded(event.resourceName, event.fileName)
                    }

                    is PlayerViewModel.Event.DisplayResourceFail -> {
                        // A failed lookup replaces any earlier Loaded value.
                        alertDialogViewModel.previewResourceFormat.value = AlertDialogViewModel.PreviewResourceFormatState.Failed
                    }

                    is PlayerViewModel.Event.ArchivedProductList -> {
                        alertDialogViewModel.archivedBooks.value = AlertDialogViewModel.ArchivedBooksState.Loaded(event.archivedBooks)
                    }
                }
            }
        }
    }
}
