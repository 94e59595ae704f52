/*
 * BraleVel event carrying the reason key of a checked-state change.
 */
package app.evdenor

data class CheckedChanged(
    val reasonKey: String,
) : BraleVelEvent()
