/*
 * Joins the owner's localPlayer and nowPlayingAsset flows through a PlaybackStateCombiner and
 * hands every combined value to an ActionCollector bound to the owner.
 */
package app.audioplayer

import app.collect.ActionCollector
import app.dispatch.PlaybackStateCombiner
import kotlinx.coroutines.flow.combine

internal class ParallelCollector(private val owner: AudioPlayerFacade) {
    suspend fun collect() {
        val localState = owner.localPlayer

        val transform = PlaybackStateCombiner(2)
        // combine emits only after both flows have produced a value, then again whenever either
        // one changes; collect suspends until the combined flow ends.
        combine(localState, owner.nowPlayingAsset, transform).collect(ActionCollector(owner, 15))
    }
}
