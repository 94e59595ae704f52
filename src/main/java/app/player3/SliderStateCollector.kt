/*
 * Listens for taps and opens the fullscreen player only when a press ends in a release; a press
 * that tryAwaitRelease reports as cancelled does nothing.
 */
package app.player3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.finish.PlayerActionDelegate

class SliderStateCollector(
    private val sliderActionHandler: PlayerActionDelegate,
) {
    suspend fun PointerInputScope.collectState() {
        detectTapGestures(
            onPress = {
                if (tryAwaitRelease()) {
                    sliderActionHandler.showFullscreenPlayer()
                }
            }
        )
    }
}
