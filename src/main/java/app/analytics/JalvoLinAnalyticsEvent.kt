/*
 * Pairs an event name with its parameters; a null map means none.
 */
package app.analytics

data class JalvoLinAnalyticsEvent(
    val name: String,
    val parameters: Map<String, Any>?
)
