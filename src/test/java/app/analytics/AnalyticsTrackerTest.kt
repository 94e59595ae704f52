/*
 * Checks that an AnalyticsTracker wrapping one queueing tracker turns each call into a queued
 * event and keeps the item it was given.
 */
package app.analytics

import com.jalvolin.domain.storage.DebugSettingsStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AnalyticsTrackerTest {

    /**
     * Debug settings with the toast tracker off, handed to the event queue.
     */
    private val storage = object : DebugSettingsStorage {
        override var isToastTrackerEnabled = false
        override var osVersion: String? = null
        override var appVersion: String? = null
        override fun getBoolean(key: String): Boolean? = null
        override fun getString(key: String): String? = null
    }

    @Test
    fun fanOutModeForwardsEachCallAndRecordsScreens() {
        val queue = EventQueue(storage)
        val tracker = AnalyticsTracker(listOf(QueueingAnalyticsTracker(queue)))

        tracker.onItemClick(BookListType.Login)
        tracker.onSearchQuery("42")
        tracker.onAction()

        assertEquals(listOf(BookListType.Login), tracker.getItems())
        // Sorting by name removes any dependence on queue order.
        val events = queue.eventsFlow.value.map { it.event }.sortedBy { it.name }
        assertEquals(listOf("clear_user_id", "screen_view", "set_user_id"), events.map { it.name })
        // Per the assertions, onAction queued clear_user_id with no parameters, onItemClick gave
        // screen_view for "login", and onSearchQuery("42") gave set_user_id.
        assertNull(events[0].parameters)
        assertEquals(mapOf("screen_name" to "login", "schema_version" to 1), events[1].parameters)
        assertEquals(mapOf("user_id" to "42"), events[2].parameters)
    }
}
