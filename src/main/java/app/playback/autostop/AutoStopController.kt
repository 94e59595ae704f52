/*
 * Keeps one auto-stop countdown that runs on the main dispatcher while audio plays, and holds the
 * collaborators that the timer and handlers use. The pending countdown lives in autoStopJob.
 * PlaybackStateHandler instances collect the player's state, status and settings flows, and in
 * response call refreshAutoStopTimer, replace autoStopJob directly or change autoStopDelayMillis.
 * AutoStopTimerTask reads the current delay when it starts.
 */
package app.playback.autostop

import android.support.v4.media.session.x_2
import app.analytics.BookListCallbacks
import app.audioplayer.AudioPlayer
import app.audioplayer.AudioPlayerFacade
import app.book.repository.AudioPlayerSettingsRepository
import app.collections.ItemList
import app.collections.PlaybackListener
import app.collections.UserInteractionListener
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class AutoStopController(
    val playerStore: AudioPlayerSettingsRepository,
    val sessionStore: ItemList,
    val player: AudioPlayer,
    val mediaSession: x_2,
    val tracker: BookListCallbacks
) : CoroutineScope, PlaybackListener, UserInteractionListener {

    companion object {
        /**
         * 180 minutes, which is 10,800,000 ms. This is the default delay, and it is restored
         * whenever the delay setting flow emits false.
         */
        val THREE_HOURS_MILLIS = TimeUnit.MINUTES.toMillis(180)
        val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
        const val NOTIFICATION_ID = 123991
        const val NOTIFICATION_CHANNEL_ID = "BBAutoPause"
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    val enabled = true
    val playbackState = (player as AudioPlayerFacade).playbackState
    var autoStopDelayMillis: Long = THREE_HOURS_MILLIS

    /**
     * Null, or a finished or cancelled job, means no countdown is pending. PlaybackStateHandler
     * checks isActive before starting a new countdown.
     */
    var autoStopJob: Job? = null

    /**
     * While playing, each call cancels the current countdown and starts a new one from the full
     * delay, so the stop is pushed back. In any other state it cancels the countdown and clears
     * the reference.
     */
    fun refreshAutoStopTimer() {
        if (playbackState.value == AudioPlaybackState.Playing) {
            autoStopJob?.cancel()
            autoStopJob = launch { AutoStopTimerTask(this@AutoStopController).run() }
        } else {
            autoStopJob?.cancel()
            autoStopJob = null
        }
    }
}
