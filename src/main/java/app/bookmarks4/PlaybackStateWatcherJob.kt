/*
 * Collects the playback state flow of the DefaultAudioPlayer into PlaybackStateCollector for as
 * long as it emits.
 */
package app.bookmarks4

import app.audio.DefaultAudioPlayer

class PlaybackStateWatcherJob(
    private val widget: ConsumptionWidgetController,
) {

    suspend fun run() {
        val stateFlow = (widget.player as DefaultAudioPlayer).playbackState
        stateFlow.collect(PlaybackStateCollector(widget))
    }
}
