/*
 * SynchResult that wraps a Throwable, and toString shows only that throwable.
 */
package app.audiobook2

internal data class SynchError(val throwable: Throwable) : SynchResult() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
