/*
 * Dispatches a one-argument dialog callback by callbackId. Id 0 takes a Boolean and calls
 * SkipBackDialogFragment.onSkipBack only when it is true. Any other id takes a Long target. If
 * that target differs from the pending one, it publishes a new unhandled SeekRequest, resumes
 * playback and marks the controller as seeking.
 */
package app.sleeptimer

import app.audioplayer.AudioPlayerFacade
import app.playback.getPlayerPosition
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment
import kotlinx.coroutines.flow.update

class SkipBackDialogCallback(
    private val fragment: SkipBackDialogFragment, private val callbackId: Int
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (callbackId) {
            0 -> {
                val goBack = argument as Boolean
                if (goBack) {
                    SkipBackDialogFragment.onSkipBack(fragment)
                }
            }

            else -> {
                val progressInSeconds = argument as Long
                val controller = fragment.sleepTimerViewModel.sleepTimerController
                val seekRequestFlow = controller.seekRequestFlow
                val oldSeekRequest = seekRequestFlow.value
                // A value equal to the pending request is ignored, so repeats neither restart
                // playback nor move lastSeekPositionMs. The controller's debounced collector seeks
                // to the latest request after 100 ms without a new one.
                if (oldSeekRequest == null || oldSeekRequest.positionMs != progressInSeconds) {
                    seekRequestFlow.update { SeekRequest(progressInSeconds, false) }
                    (controller.audioPlayer as AudioPlayerFacade).play()
                    val positionStore = controller.positionStore
                    // remember where playback was before the first seek
                    if (positionStore.startPositionMs == null) {
                        positionStore.startPositionMs = positionStore.audioPlayer.getPlayerPosition()?.currentPositionMs
                    }
                    positionStore.lastSeekPositionMs = progressInSeconds
                    // Set last, so sleepTimerStatus reports SEEKING only after the request and
                    // positions are stored. SkipBackDialogAction resets it in its callback 0.
                    controller.isSeekingFlow.value = true
                }
            }
        }
    }
}
