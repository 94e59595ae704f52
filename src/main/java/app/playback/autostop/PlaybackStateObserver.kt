/*
 * Collects the player's playback state flow into a playback-mode PlaybackStateHandler, which
 * starts or cancels the countdown.
 */
package app.playback.autostop

import app.audioplayer.AudioPlayerFacade

class PlaybackStateObserver(val controller: AutoStopController) {

    suspend fun observe() {
        (this.controller.player as AudioPlayerFacade).playbackState.collect(PlaybackStateHandler(this.controller, 0))
    }
}
