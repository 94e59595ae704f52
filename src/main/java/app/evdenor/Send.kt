/*
 * Event carrying an optional reason key and a required description text.
 */
package app.evdenor

data class Send(
    val reasonKey: String?,
    val description: String,
) : BraleVelEvent()
