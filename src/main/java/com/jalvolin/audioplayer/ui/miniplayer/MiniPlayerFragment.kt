/*
 * Hosts the mini player: its Compose UI renders state from MiniPlayerViewModel, and a coroutine
 * started in onViewCreated collects that view model's one-off events. Each event becomes either a
 * navigation or an error dialog. Several branches read the start arguments from safeArguments,
 * which may be null. The injected navigator, the book-list callbacks and the activity-scoped alert
 * dialog view model serve only the book-finish flow, while audioRouteMonitor is handed to the
 * Compose content.
 */
package com.jalvolin.audioplayer.ui.miniplayer

import app.alertdialog.JalvoLinAlertDialogViewModel
import app.analytics.BookListCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import audio.route.AudioRouteMonitor
import composeui.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import fragmentutil.launchWithViewLifecycle
import audioplayer.fullscreen.BrareToNavigator
import javax.inject.Inject
import app.audioplayer.miniplayer.MiniPlayerViewModel

/**
 * Hilt injects the lateinit fields below, so they must not be read before injection, which for
 * fragments happens in onAttach.
 */
@AndroidEntryPoint
class MiniPlayerFragment : Hilt_MiniPlayerFragment() {
    @Inject
    lateinit var brareToNavigator: BrareToNavigator

    @Inject
    lateinit var bookListCallbacks: BookListCallbacks

    @Inject
    lateinit var audioRouteMonitor: AudioRouteMonitor

    private val miniPlayerViewModel by viewModels<MiniPlayerViewModel>()
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity
     * instead of being owned by this fragment.
     */
    private val jalvoLinAlertDialogViewModel: JalvoLinAlertDialogViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createComposeView {
            AppThemeV3 {
                // collectAsStateWithLifecycle recomposes on each new properties value and stops
                // collecting while the lifecycle is below STARTED.
                val miniPlayerProperties: MiniPlayerProperties by miniPlayerViewModel.miniPlayerProperties.collectAsStateWithLifecycle()

                MiniPlayerContent(
                    miniPlayerProperties = miniPlayerProperties,
                    miniPlayerPositionProgress = miniPlayerViewModel.miniPlayerPositionProgress,
                    miniPlayerUiCallbacks = miniPlayerViewModel,
                    safeArguments = miniPlayerViewModel.safeArguments,
                    audioRouteMonitor = audioRouteMonitor,
                )
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        launchWithViewLifecycle {
            miniPlayerViewModel.events.collect { event: MiniPlayerEvent ->
                when (event) {
                    MiniPlayerEvent.Event.NavigateToFullScreenPlayer -> {
                        // With no start arguments, return@collect drops only this event, and
                        // collection keeps running for later events.
                        val audioPlayerStartArguments =
                            miniPlayerViewModel.safeArguments ?: return@collect
                        findNavController().navigate(
                            MiniPlayerFragmentDirections.actionAudioPlayerToFullScreenPlayer(
                                audioPlayerStartArguments,
                            ),
                        )
                    }

                    is MiniPlayerEvent.Event.NavigateToBookDetails ->
                        findNavController().navigate(
                            MiniPlayerFragmentDirections.actionBookDetails(event.bookId, event.trialBook),
                        )

                    is MiniPlayerEvent.Event.HandleError -> {
                        // The error is cleared before navigating. If the event carries no
                        // destination, navigation falls back to the book details screen for
                        // event.bookId.
                        miniPlayerViewModel.clearError()
                        findNavController().navigate(
                            navDirections = event.navDirections ?: MiniPlayerFragmentDirections.actionBookDetails(event.bookId),
                            errorTitleRes = event.errorTitleRes,
                            errorMessageRes = event.errorMessageRes,
                        )
                    }

                    // bookId is null when there are no start arguments, and brareTo receives
                    // that null. onPlayableInvalidated is passed as a callback for that flow to
                    // call.
                    MiniPlayerEvent.Event.NavigateToBookFinish ->
                        brareToNavigator.brareTo(
                            bookId = miniPlayerViewModel.safeArguments?.bookId,
                            navController = findNavController(),
                            bookListCallbacks = bookListCallbacks,
                            onPlayableInvalidated = miniPlayerViewModel::onPlayableInvalidated,
                            jalvoLinAlertDialogViewModel = jalvoLinAlertDialogViewModel,
                        )

                    is MiniPlayerEvent.Event.MiniPlayerError -> showErrorDialog(event.audioPlayerError)
                }
            }
        }
    }
}
