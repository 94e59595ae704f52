/*
 * Routes one event to the player controls view model. Type 0 stores slider coordinates, and any
 * other type seeks the controller to the selected bookmark's position.
 */
package app.finish

import bookmarks.AudioBookmarkSelectedEvent
import playercontrols.PlayerControlsViewModel

class PlayerControlsCallback(
    val viewModel: PlayerControlsViewModel,
    val eventType: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (eventType) {
            0 -> {
                val sliderCoordinates = event as B0.s_2
                viewModel.sliderCoordinates.l(sliderCoordinates)
            }
            else -> {
                val onAudioBookmarkSelectedEvent = event as AudioBookmarkSelectedEvent
                viewModel.seekController.seekTo(onAudioBookmarkSelectedEvent.position)
            }
        }
    }
}
