/*
 * Lifecycle observer that reports a screen-tracking event each time the owner reaches ON_RESUME
 * and ignores every other event.
 */
package app.evdenor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleTrackingObserver(
    private val variant: Int,
    private val handleTrackingEvent: (BraleVelTrackingEvents) -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Variant 0 sends INFO_SCREEN_EVENT, and any other value sends FORM_SCREEN_EVENT. A new
        // variant number therefore falls into the form branch.
        when (variant) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    handleTrackingEvent(BraleVelTrackingEvents.INFO_SCREEN_EVENT)
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    handleTrackingEvent(BraleVelTrackingEvents.FORM_SCREEN_EVENT)
                }
            }
        }
    }
}
