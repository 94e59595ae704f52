/*
 * Immutable snapshot of a book's playback position, duration and speed.
 */
package app.playback

data class BookmarkState(
    val isbn: String,
    val positionMs: Long,
    val durationMs: Long,
    val playbackSpeed: Double
)
