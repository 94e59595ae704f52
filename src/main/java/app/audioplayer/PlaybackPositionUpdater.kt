/*
 * Passes a new playback position, in milliseconds, into loadingChannel.
 */
package app.audioplayer

internal suspend fun AudioPlayerController.updatePlaybackPosition(newPositionItemMs: Long) {
    loadingChannel.emit(newPositionItemMs)
}
