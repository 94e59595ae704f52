/*
 * One tab entry: its label, the content URL and optional tracking data.
 */
package app.inspiration

data class InspirationView(
    val key: String?,
    val title: String,
    val url: String,
    val trackingId: String?)
