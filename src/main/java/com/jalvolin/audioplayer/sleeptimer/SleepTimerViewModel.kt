/*
 * Starts and cancels a sleep timer for the audio player, and saves a resume point when the timer
 * pauses playback. onSleepTimerRequested hands the timer this class's private audio controls,
 * cancels any running timer and, for a positive duration, starts playback if needed before setting
 * the timer. When the timer calls pause, the controls compare the current position with
 * playerStartingPosition and, if enough playback has passed, store a SkipBack record as JSON in
 * shared preferences. They then pause the player on the main thread.
 */
package com.jalvolin.audioplayer.sleeptimer

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.extensions.isTimeInSeconds
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

class SleepTimerViewModel(
    val audioPlayer: JalvoLinAudioPlayer,
    val sleepTimer: SleepTimer,
    val sleepTimeStorage: SharedPreferences,
    val tracker: Tracker,
) : ViewModel() {
    /**
     * True only while the player state equals Buffering, so any other state maps to false.
     */
    val liveIsBuffering =
        audioPlayer.liveAudioPlayerState.map { state -> state == AudioPlayerState.Buffering }
    /**
     * Read by pause as the start of the timed span. Nothing in this class assigns it, so unless a
     * caller sets it before the timer fires, pause logs an error instead of saving.
     */
    var playerStartingPosition: Long? = null
    /**
     * Null whenever the player reports no position, which also makes pause skip saving.
     */
    val currentPositionMs: Long? get() = audioPlayer.audioPlayerPosition?.currentPositionMs

    internal val cancelSleepTimerMutable = MutableLiveData<Event<Boolean>>(Event(false))
    /**
     * Exposes the same mutable instance, not a read-only view.
     */
    val didCancelSleepTimer: MutableLiveData<Event<Boolean>> = cancelSleepTimerMutable

    private val audioControls = object : SleepTimerAudioControls {
        override fun pause() {
            Timber.d("pause triggered, saving skipBack value")
            val currentAsset = audioPlayer.nowPlayingAsset.value as AudioAsset?
            val currentSleepTime = sleepTimer.mutableSleepTime.value
            val initialPlayerPosition = playerStartingPosition
            val currentPlayerPosition = currentPositionMs
            if (currentAsset != null && currentSleepTime != null && initialPlayerPosition != null && currentPlayerPosition != null) {
                // The position must be strictly ahead of the start by at least one second in
                // seconds mode, otherwise one minute. For example, a start of 10000 and a current
                // position of 10800 differ by 800 ms, which is under 1000, so nothing is saved.
                val eligibleForSkipBack =
                    currentPlayerPosition > initialPlayerPosition && (currentPlayerPosition - initialPlayerPosition) >= (if (sleepTimeStorage.isTimeInSeconds()) time1Sec else time1Min)

                // Stores the book, the selected sleep time, the starting position
                // and the position at which playback was paused
                if (eligibleForSkipBack) {
                    sleepTimeStorage.apply {
                        val skipBack = SkipBack(
                            currentAsset.bookId,
                            currentSleepTime.selectedTimeMs,
                            initialPlayerPosition,
                            currentPlayerPosition
                        )
                        // One key per book, so a later save replaces the earlier record for that
                        // book; apply() writes in the background.
                        edit()
                            .putString(
                                "skipBack.book" + currentAsset.bookId,
                                Moshi.Builder()
                                    .add(KotlinJsonAdapterFactory())
                                    .build()
                                    .adapter(SkipBack::class.java).toJson(skipBack)
                            )
                            .apply()
                    }

                } else {
                    Timber.e(
                        IllegalStateException("Cannot save skipBack time"),
                        "Invalid skip back time"
                    )
                }
            } else {
                Timber.e(
                    IllegalStateException("Cannot save skipBack time"),
                    "CurrentAsset: $currentAsset, currentSleepTime: $currentSleepTime, startingPosition: $initialPlayerPosition, currentPlayerPosition: $currentPlayerPosition"
                )
            }
            // The timer may call pause from another thread. The player is only paused on the main
            // thread, and when the call is posted, pause returns before playback stops.
            if (Looper.getMainLooper().isCurrentThread) {
                audioPlayer.pause()
            } else {
                Handler(Looper.getMainLooper()).post {
                    audioPlayer.pause()
                }
            }
        }

        override fun setVolume(volume: Float) {
            audioPlayer.setVolume(volume)

        }
    }

    fun onSleepTimerRequested(sleepTimeMs: Long) {
        with(sleepTimer) {
            // The controls are attached before cancel, so the timer always has them even if no new
            // timer is set.
            audioControls = this@SleepTimerViewModel.audioControls
            // Runs on every request, so a duration of zero or less only cancels the current timer.
            cancel()
            if (sleepTimeMs > 0) {
                // Starts playback so that the timer has something to pause.
                if (!audioPlayer.audioPlayerState.isPlayingOrBuffering()) {
                    audioPlayer.play()
                }
                set(sleepTimeMs)
            }
        }
    }

    fun trackSleepTimer(infoText: String) {
        // Null when nothing is playing; then a warning is logged and no event is sent.
        val bookId = (audioPlayer.nowPlayingAsset.value as AudioAsset?)?.bookId
        if (bookId != null) {
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "set_sleep_timer",
                    mapOf(
                        "book_id" to bookId,
                        "duration" to infoText,
                        "input_method" to "button",
                        "schema_version" to 1
                    )
                )
            )
        } else {
            Timber.w(
                Exception("Failed to track sleep timer"),
                "Could not fetch book id from nowPlayingAsset"
            )
        }
    }

    companion object {
        /**
         * Minimum progress thresholds, in milliseconds, used by pause.
         */
        const val time1Sec = 1000L
        const val time1Min = 60000L
    }
}
