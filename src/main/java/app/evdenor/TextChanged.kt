/*
 * BraleVel event carrying the reason description after its text changes.
 */
package app.evdenor

data class TextChanged(val reasonDescription: String) : BraleVelEvent()
