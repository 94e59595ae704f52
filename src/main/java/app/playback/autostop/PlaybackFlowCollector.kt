/*
 * Feeds the player's status flow into a status-mode PlaybackStateHandler, so each status event
 * reruns refreshAutoStopTimer.
 */
package app.playback.autostop

import app.audioplayer.AudioPlayerFacade
import app.flow.ForwardingFlowCollector

class PlaybackFlowCollector(val controller: AutoStopController) {

    suspend fun collect() {
        (this.controller.player as AudioPlayerFacade).statusFlow().collect(
            ForwardingFlowCollector(PlaybackStateHandler(this.controller, 1), 21)
        )
    }
}
