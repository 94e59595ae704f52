/*
 * Drag-delta callback that runs action at most once while the shared flag stays unset. Each delta
 * is compared with threshold on its own, in the direction that kind selects.
 */
package app.util

import kotlin.jvm.internal.Ref

class SwipeThresholdAction(
    private val isSwipeActionTriggered: Ref.BooleanRef,
    private val threshold: Float,
    private val action: Function0<Unit>,
    private val kind: Int
) : kotlin.jvm.functions.Function1<Float, Unit> {

    // Kind 0 fires once on a drag past +threshold, any other kind on a drag past -threshold.
    override fun invoke(delta: Float) {
        when (kind) {
            0 -> {
                // The comparison is strict and per call: with a threshold of 20, a delta of 20
                // does nothing and 21 fires, while deltas of 10 and then 15 never fire because
                // they are not added together.
                if (!isSwipeActionTriggered.element && delta > threshold) {
                    isSwipeActionTriggered.element = true
                    action()
                }
            }
            else -> {
                if (!isSwipeActionTriggered.element && delta < -threshold) {
                    isSwipeActionTriggered.element = true
                    action()
                }
            }
        }
    }
}
