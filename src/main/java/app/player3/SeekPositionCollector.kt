/*
 * Runs collectWhileEnabled on the given slider position state, as an extension the caller invokes
 * inside a pointer-event scope.
 */
package app.player3

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.util.collectWhileEnabled

class SeekPositionCollector(
    private val positionState: State<SliderPosition?>,
) {
    suspend fun AwaitPointerEventScope.collectState() {
        collectWhileEnabled(
            state = positionState,
        )
    }
}
