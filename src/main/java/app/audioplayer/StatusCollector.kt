/*
 * Relays each playbackPosition value to a PositionUpdater, cancelling an unfinished update
 * whenever a newer position arrives.
 */
package app.audioplayer

import kotlinx.coroutines.flow.collectLatest

internal class StatusCollector(private val owner: AudioPlayerFacade) {
    suspend fun collect() {
        val playbackPositionFlow = owner.playbackPosition
        val modeHandler = PositionUpdater(owner)
        playbackPositionFlow.collectLatest { modeHandler.emit(it) }
    }
}
