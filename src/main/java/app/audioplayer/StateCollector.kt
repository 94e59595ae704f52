/*
 * Tracks the owner's current player state and, for each state, streams that player's sleepTimer
 * flow as stop reasons into a StoppedReasonHandler.
 */
package app.audioplayer

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

internal class StateCollector(private val owner: AudioPlayerFacade) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun collect() {
        // transformLatest cancels the previous player's sleepTimer collection as soon as a new
        // state arrives, so only the newest player's values pass through.
        val request = owner.currentPlayerState.transformLatest { source -> SourceFetcher(0).fetch(this, source) }

        val handler = StoppedReasonHandler(owner)
        request.collectLatest { handler.emit(it as PlayerStopReason) }
    }
}
