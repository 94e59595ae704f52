/*
 * Ends a slider gesture: it shows the fullscreen player, turns off dragging and isPrecise, and
 * cancels and clears the job in jobRef. Every value of kind runs these same steps.
 */
package app.player3

import androidx.compose.runtime.MutableState
import app.finish.PlayerActionDelegate
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class SliderResetAction(
    private val actionHandler: PlayerActionDelegate,
    private val isDragging: MutableState<Boolean>,
    private val isPrecise: MutableState<Boolean>,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when(kind) {
            0 -> {
                actionHandler.showFullscreenPlayer()
                isDragging.value = false
                // Nulling the ref lets code that launches only when it is empty, such as
                // SliderDragHandler's edge job, start again.
                jobRef.element?.cancel()
                jobRef.element = null
                isPrecise.value = false
            }
            else -> {
                actionHandler.showFullscreenPlayer()
                isDragging.value = false
                jobRef.element?.cancel()
                jobRef.element = null
                isPrecise.value = false
            }
        }
    }
}
