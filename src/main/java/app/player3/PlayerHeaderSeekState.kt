/*
 * Header values shown during a seek, including whether undo appears.
 */
package app.player3

data class PlayerHeaderSeekState(val seekAmount: Long, val chapterName: String?, val showUndoButton: Boolean)
