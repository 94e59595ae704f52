/*
 * A seek's start and current milliseconds. The short constructor leaves the timestamp null and
 * precision scrubbing off.
 */
package app.player3

data class SeekSession(
    val startPositionMs: Long,
    val currentPositionMs: Long,
    val timestamp: Long?,
    val showUndo: Boolean,
    val isPrecisionScrubbing: Boolean
) {
    constructor(startPositionMs: Long, showUndo: Boolean, currentPositionMs: Long) :
        this(startPositionMs, currentPositionMs, null, showUndo, false)
}
