/*
 * Turns each tracking call into an event for the EventQueue instead of sending it anywhere. Screen
 * views use the same name and parameters as AnalyticsTracker, and user-id changes become
 * set_user_id and clear_user_id events.
 */
package app.analytics

/**
 * An implementation which adds all events to the debug events queue
 */
class QueueingAnalyticsTracker (private val queue: EventQueue): BookListCallbacks {

    override fun onItemClick(screenName: BookListType) {
        val parameters = mapOf(
            "screen_name" to screenName.value,
            "schema_version" to 1
        )
        queue!!.addEvent(JalvoLinAnalyticsEvent("screen_view", parameters))
    }

    override fun onSort(event: JalvoLinAnalyticsEvent) {
        queue!!.addEvent(event)
    }

    override fun onSearchQuery(userId: String) {
        queue!!.addEvent(JalvoLinAnalyticsEvent("set_user_id", mapOf("user_id" to userId)))
    }

    override fun onAction() {
        // Clearing the user id carries no parameters.
        queue!!.addEvent(JalvoLinAnalyticsEvent("clear_user_id", null))
    }

    /**
     * This tracker records no screens, so the list is always empty.
     */
    override fun getItems(): List<BookListType> {
        return emptyList()
    }
}
