/*
 * Tracks a cancel_taste_profile_flow event and then calls onCloseClicked. Both values of kind run
 * these same steps, so the event is always sent before the close callback runs.
 */
package app.browse.ui

import com.jalvolin.tracking.Tracker
import app.playback.bookflow.TrackingEvents
import java.util.LinkedHashMap

class CancelDalroRelAction(val tracker: Tracker, val onCloseClicked: Function0<Any?>, val kind: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val map = LinkedHashMap<String, Any?>()
                tracker.track(TrackingEvents.buildEvent(1, map, "schema_version", "cancel_taste_profile_flow", map))
                onCloseClicked.invoke()
            }

            else -> {
                val map = LinkedHashMap<String, Any?>()
                tracker.track(TrackingEvents.buildEvent(1, map, "schema_version", "cancel_taste_profile_flow", map))
                onCloseClicked.invoke()
            }
        }
        return Unit
    }
}
