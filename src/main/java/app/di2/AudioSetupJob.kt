/*
 * Starts audio route monitoring with the player's isCasting value and a CallbackDispatcher; the
 * cast throws ClassCastException if audioPlayer is not an AudioPlayerFacade.
 */
package app.di2

import app.audioplayer.AudioPlayerFacade
import app.dispatch.CallbackDispatcher
import com.jalvolin.android.JalvoLinApplication

class AudioSetupJob(val application: JalvoLinApplication) {
    suspend fun run() {
        application.audioRouteMonitor.startMonitoring(
            (application.audioPlayer as AudioPlayerFacade).isCasting,
            CallbackDispatcher(application, 15)
        )
    }
}
