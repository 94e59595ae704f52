/*
 * Dispatches a no-argument dialog callback by callbackId. Id 0 ends a skip-back seek: it commits
 * or drops the pending request on the shared SleepTimerController and records a skip-back event.
 * Any other id hands the fragment to SkipBackDialogFragment.onSkipBack.
 */
package app.sleeptimer

import app.analytics.SleepTimerEvent
import app.audioplayer.AudioPlayerFacade
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SkipBackDialogAction(
    private val fragment: SkipBackDialogFragment, private val callbackId: Int
) : () -> Unit {
    override fun invoke() {
        when (callbackId) {
            0 -> {
                val controller = fragment.sleepTimerViewModel.sleepTimerController
                // Cleared first, so sleepTimerStatus stops reporting SEEKING whether or not a
                // request is pending.
                controller.isSeekingFlow.value = false
                val seekRequestFlow = controller.seekRequestFlow
                val seekRequest = seekRequestFlow.value
                if (seekRequest != null) {
                    if (!seekRequest.handled) {
                        (controller.audioPlayer as AudioPlayerFacade).seekTo(seekRequest.positionMs)
                        // The previous waiter is cancelled before a new one starts, so only the
                        // latest awaitSeekCompletion runs. Its finally block clears
                        // seekRequestFlow once the player reaches positionMs or 1000 ms pass.
                        controller.seekJob?.cancel()
                        controller.seekJob = controller.launch {
                            controller.awaitSeekCompletion(seekRequest.positionMs)
                        }
                    } else {
                        // A request already marked handled is only cleared, with no further seek.
                        seekRequestFlow.update { null }
                    }
                }
                controller.positionStore.trackSkipBack(SleepTimerEvent.EndOfSleepTimer, null)
            }
            else -> {
                SkipBackDialogFragment.onSkipBack(fragment)
            }
        }
    }
}
