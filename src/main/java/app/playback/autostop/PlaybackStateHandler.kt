/*
 * Reacts to playback, status and setting changes by updating the controller's shared timer job,
 * its notification and its delay. One class serves all three collectors, so each instance casts
 * value to the type its caseIndex expects. A value of another type throws ClassCastException.
 */
package app.playback.autostop

import android.app.NotificationManager
import app.audioplayer.AudioPlayerFacade
import app.audioplayer.SignalEmitter
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import bradavio.RemoteSeekEvent

// caseIndex selects the flow handled: 0 playback state, 1 status events, otherwise the delay setting
class PlaybackStateHandler(val owner: AutoStopController, val caseIndex: Int) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (caseIndex) {
            0 -> {
                val newPlaybackState = value as AudioPlaybackState
                if (newPlaybackState == AudioPlaybackState.Playing) {
                    val autoStopJob = this.owner.autoStopJob
                    // A countdown starts only when none is active, so repeated Playing emissions
                    // do not push the stop time back.
                    if (autoStopJob == null || !autoStopJob.isActive) {
                        val audioPlayerFacade = this.owner.player as AudioPlayerFacade
                        audioPlayerFacade.launch {
                            SignalEmitter(audioPlayerFacade).run()
                        }
                        (this.owner.mediaSession.d as NotificationManager).cancel(AutoStopController.NOTIFICATION_ID)
                        val autoStopJob2 = this.owner.autoStopJob
                        if (autoStopJob2 != null) {
                            autoStopJob2.cancel()
                        }
                        this.owner.autoStopJob = this.owner.launch { AutoStopTimerTask(owner).run() }
                    }
                } else if (newPlaybackState == AudioPlaybackState.Paused || newPlaybackState == AudioPlaybackState.Idle) {
                    // refreshAutoStopTimer cancels the countdown if the player's current state is
                    // no longer Playing. States other than Playing, Paused and Idle leave the
                    // countdown untouched.
                    this.owner.refreshAutoStopTimer()
                }
            }
            1 -> {
                val event = value as RemoteSeekEvent
                // While the player is playing, any status event restarts the countdown from the
                // full delay.
                this.owner.refreshAutoStopTimer()
            }
            else -> {
                val isChineseSystem = value as Boolean
                // True sets a one-minute delay (60,000 ms) and false sets three hours (10,800,000
                // ms). A countdown that is already running keeps its old delay.
                this.owner.autoStopDelayMillis = if (isChineseSystem) AutoStopController.ONE_MINUTE_MILLIS else AutoStopController.THREE_HOURS_MILLIS
            }
        }
    }
}
