/*
 * Collects a settings flow into a delay-mode PlaybackStateHandler, which switches the auto-stop
 * delay between one minute and three hours.
 */
package app.playback.autostop

import app.audioplayer3.BookIdRepository
import app.audioplayer3.SkipTimeStore

class PlayerStatusWatcher(val controller: AutoStopController) {

    suspend fun watch() {
        ((this.controller.playerStore as SkipTimeStore).localStorage as BookIdRepository).audioBookStore.collect(
                PlaybackStateHandler(this.controller, caseIndex = 2))
    }
}
