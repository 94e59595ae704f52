/*
 * Turns player progress callbacks into consumption intervals and posts each one to the progress
 * service. progressChanged stores the duration and position for each tick. Depending on the
 * playback state, it then opens, ticks or closes an interval on the
 * DefaultAudioConsumptionHandler. That handler reads the player time through audioPlayerTime,
 * which reads this class's duration and playerPosition fields. The handler's callback sends each
 * AudioConsumption into logConsumption, which builds a ProgressDTO for the current asset.
 * prepareBookForConsumption must run first: with no asset set, progressChanged returns early for
 * any bookId and logConsumption posts nothing.
 */
package com.jalvolin.android.player.consumption

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.player.consumption.model.consumption.AudioConsumption
import com.jalvolin.android.player.consumption.model.consumption.AudioPlayerItemTime
import com.jalvolin.audioplayer.consumption.AudioProgressReportingHandler
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domainmodels.ProgressStopReason
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Because the check uses abs, a move of 10,000 ms or more between ticks counts as a jump in either
 * direction.
 */
private const val FORWARD_JUMP_MARGIN_MS = 10 * 1000

/**
 * Orchestrates consumption progress reporting, and propagates start/stop commands to a {@link AudioConsumptionHandler}
 */

class AppAudioProgressReportingHandler(
    private val progressService: ProgressService
) :
    AudioProgressReportingHandler {

    private var currentlyPlayingAudioAsset: AudioAsset? = null
    /**
     * Holds the previous tick's state. It starts at 0, so the first state-3 tick opens an interval
     * instead of ticking.
     */
    private var currentPlaybackState: Int = 0
    private var duration: Long = 0
    private var playerPosition: Long = 0
    /**
     * PostProgressBlockListener calls this when the progress service blocks a post. It does
     * nothing until setConsumptionBlockedListener replaces it.
     */
    internal var onBlockedListener: ((ProgressStopReason) -> Unit) = {}

    private val audioConsumptionHandler: DefaultAudioConsumptionHandler =
        DefaultAudioConsumptionHandler(
            { consumption: AudioConsumption, _: Boolean -> logConsumption(consumption) }
        )

    private val audioPlayerTime: AudioPlayerItemTime = object : AudioPlayerItemTime {

        // Example: position 30,000 ms with duration 120,000 ms gives 0.25. Before the first
        // progressChanged the duration is 0, so this throws.
        override fun getElapsedPercent(): Double {
            if (duration <= 0) {
                throw IllegalStateException("Invalid duration")
            }
            return playerPosition.toDouble() / duration
        }

        // toSeconds truncates, so 1,999 ms gives 1.
        override fun getElapsedTimeInSeconds(): Int {
            return TimeUnit.MILLISECONDS.toSeconds(playerPosition).toInt()
        }
    }

    /**
     * Reset on each prepareBookForConsumption and sent with every posted interval as the session
     * start.
     */
    var sessionStartTime: DateTime = DateTime.now()

    override fun forceConsumption() {
        audioConsumptionHandler.closeInterval(true, true)
    }

    override fun prepareBookForConsumption(audioAsset: AudioAsset) {
        Timber.d("Preparing book for consumption, audioAsset: $audioAsset")
        currentlyPlayingAudioAsset = audioAsset
        // Seeding the position from the asset's start stops the first tick being compared against
        // 0 and treated as a jump.
        playerPosition = audioAsset.startingPosition
        audioConsumptionHandler.playerLoaded(audioPlayerTime)
        sessionStartTime = DateTime.now()
    }

    override fun progressChanged(
        bookId: Int,
        playbackState: Int,
        playerPosition: Long,
        duration: Long
    ) {
        // Stored before the bookId check, so ticks for another book still update the duration that
        // getElapsedPercent divides by.
        this.duration = duration
        if (currentlyPlayingAudioAsset?.bookId != bookId) return
        val wasTimeJumped =
            abs(playerPosition - this.playerPosition) >=
                FORWARD_JUMP_MARGIN_MS

        // Runs before this.playerPosition is updated, so the handler still sees the position from
        // before the jump.
        if (wasTimeJumped) {
            audioConsumptionHandler.playerPreJump()
        }

        when (playbackState) {

            // States 1, 2 and 7 all store the position and close the interval.
            1, 2 -> {
                this.playerPosition = playerPosition
                audioConsumptionHandler.closeInterval(true, true)
            }

            // Example: state 3 at 5,000 ms, then state 3 at 6,000 ms, ticks. A 3 after a 2, or a 3
            // whose position has not moved, opens an interval instead.
            3 -> {
                val sampeStateAsLastTick = playbackState == currentPlaybackState
                val hasProgressedSinceLastTick = playerPosition != this.playerPosition
                if (sampeStateAsLastTick && hasProgressedSinceLastTick) {
                    this.playerPosition = playerPosition
                    audioConsumptionHandler.playerTicked()
                } else {
                    this.playerPosition = playerPosition
                    audioConsumptionHandler.openInterval()
                }
            }

            7 -> {
                this.playerPosition = playerPosition
                audioConsumptionHandler.closeInterval(true, true)
            }
        }

        // Recorded after the when and for every state, including ones it ignores, so the next tick
        // compares against this one.
        currentPlaybackState = playbackState
    }

    override fun setConsumptionBlockedListener(listener: (ProgressStopReason) -> Unit) {
        onBlockedListener = listener
    }

    private fun logConsumption(audioConsumption: AudioConsumption) {
        // With no asset loaded, the consumption is dropped instead of posted.
        val audioAsset = currentlyPlayingAudioAsset ?: return
        // The end percent is capped at the whole book; the position reported is the interval's
        // end.
        progressService.postProgress(
            ProgressDTO(
                audioAsset.isbn,
                audioAsset.bookId,
                audioConsumption.startPercent,
                minOf(audioConsumption.endPercent, 1.0),
                audioConsumption.endSeconds,
                if (audioAsset.isDownloaded) BookConsumingFormat.AudioBookDownload else BookConsumingFormat.AudioBookStreaming,
                DateTime.now(),
                sessionStartTime,
            ),
            PostProgressBlockListener(this)
        )
    }
}
