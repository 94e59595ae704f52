/*
 * Records analytics events with their time of day in memory and, after each synchronized addition,
 * publishes a newest-first copy through sortedEvents; both list properties are the same list.
 */
package com.jalvolin.tracking

import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime
import org.joda.time.LocalTime

object TrackingHistory {

    data class TimelineEvent(
        val event: JalvoLinAnalyticsEvent,
        val timeStamp: LocalTime
    )

    val trackingEventsMutable = ArrayList<TimelineEvent>()
    val trackingEvents = trackingEventsMutable

    val sortedEvents = MutableStateFlow(
        trackingEvents.sortedByDescending { it.timeStamp }
    )

    @Synchronized
    fun addTrackingEvent(event: JalvoLinAnalyticsEvent) {
        trackingEventsMutable.add(
            TimelineEvent(
                event,
                DateTime.now().toLocalTime()
            )
        )
        // Ordering uses the time of day only, so the date is ignored.
        sortedEvents.value = trackingEvents.sortedByDescending { it.timeStamp }
    }

}
