/*
 * Keeps analytics events in memory and publishes them, newest first, through a state flow. Each
 * added event gets a random UUID and the current time in milliseconds, is appended, and the flow
 * receives a freshly sorted list.
 */
package app.analytics

import com.jalvolin.domain.storage.DebugSettingsStorage
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime
import java.util.UUID

class EventQueue(debugSettingsStorage: DebugSettingsStorage) {

    private val items = mutableListOf<TimelineEvent>()
    /**
     * Same list object as items, so the sorting below always sees every added event.
     */
    private val displayEvents = items

    init {
        ArrayList<TimelineEvent>()
    }

    /**
     * Starts as an empty list because no events exist at construction.
     */
    val eventsFlow = MutableStateFlow(displayEvents.sortedWith(compareByDescending { it.timeStamp }))

    init {
        MutableStateFlow(emptyList<TimelineEvent>())
    }

    // in the queue
    fun addEvent(event: JalvoLinAnalyticsEvent) {
        val timestamp = DateTime.now().millis

        items.add(TimelineEvent(UUID.randomUUID().toString(), event, timestamp))
        // The sort is stable, so events with equal timestamps stay in the order they were added.
        eventsFlow.value = displayEvents.sortedWith(compareByDescending { it.timeStamp })
    }
}
