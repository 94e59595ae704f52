package app.analytics

/**
 * An event in the list of tracked events
 */
data class TimelineEvent (
    /**
     * A unique identifier
     */
    val id: String,
    /**
     * The wrapped event
     */
    val event: JalvoLinAnalyticsEvent,
    val timeStamp: Long,

    /**
     * UI toggle whether this event is shown
     */
    var visible: Boolean = true,

    /**
     * UI toggle whether this event has its properties expanded
     */
    var isExpanded: Boolean = false
)
