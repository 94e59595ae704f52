/*
 * Coordinates seeking on an audio player. seekByStep and seekTo open or update a SeekSession in
 * seekState and publish a clamped target in seekRequest. Coroutines on the main thread pass each
 * request to the player and clear it once the player reports exactly that position, or after a
 * one-second timeout. After every seek, restartSeekJob replaces seekJob with a coroutine that
 * waits for the request to clear and then sets restartPending. Step sizes follow the repository's
 * skip-time flow.
 */
package app.player3

import app.audioplayer.AudioPlayer
import app.book.repository.AudioPlayerSettingsRepository
import app.ui.compose2.logWithLevel
import app.ui.support.getPlayerPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import newrelic.log.AttributeValue
import newrelic.log.LogLevel
import newrelic.log.NewRelicLog
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class SeekController(
    internal val audioPlayer: AudioPlayer,
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
) : CoroutineScope {

    private var seekJob: Job? = null
    /**
     * False while a seek job is waiting; that job sets it to true once seekRequest has cleared.
     */
    private var restartPending: Boolean = false

    /**
     * The open seek session, or null when there is none; updateSeekState changes nothing while it
     * is null.
     */
    internal val seekState = MutableStateFlow<SeekSession?>(null)
    private val _seekState = seekState
    /**
     * 15 s in each direction until the skip-time flow emits its first value.
     */
    private var seekSteps = SelectedSkipTime(
        forwardMs = TimeUnit.SECONDS.toMillis(15),
        backwardMs = TimeUnit.SECONDS.toMillis(15)
    )

    internal val isSeeking = MutableStateFlow(false)
    /**
     * Target of a seek the player has not yet confirmed, or null when none is pending.
     */
    internal val seekRequest = MutableStateFlow<Long?>(null)
    private val _seekRequest = seekRequest.asStateFlow()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    init {

        launch {
            audioPlayerSettingsRepository.skipTimeFlow
                .distinctUntilChanged()
                .collect {
                    seekSteps = it
                }
        }

        launch {
            // Seek the player to every new request and wait for it to be picked up.
            seekRequest
                .filterNotNull()
                .collect { requestPositionMs ->
                    audioPlayer.seekTo(requestPositionMs)
                    // seekRequest is a StateFlow, so requests set while this collector waits here
                    // are conflated, and the player then receives only the latest one.
                    awaitSeekCompletion(requestPositionMs)
                }
        }

        launch {
            // Finish the pending request once the player reports the requested position.
            audioPlayer.playbackPosition
                .filterNotNull()
                .collect { position ->
                    seekRequest.update { requestPositionMs ->
                        if (requestPositionMs == position.currentPositionMs) {
                            // The match must be exact to the millisecond; a nearby position leaves
                            // the request for the timeout to clear.
                            null
                        } else requestPositionMs
                    }
                }
        }

    }


    /**
     * Suspends until seekRequest no longer equals targetPositionMs, waiting at most 1000 ms. That
     * happens when the position collector clears it or when a newer target replaces it.
     */
    internal suspend fun awaitSeekCompletion(targetPositionMs: Long) {
        try {
            withTimeout(1000L) {
                seekRequest.first { requestPositionMs -> requestPositionMs != targetPositionMs }
            }
        } catch (e: TimeoutCancellationException) {
            // A missing player position or request is logged as -1.
            Logger2.logWithLevel(
                LogLevel.Warn,
                "Player did not complete seek request within given timeout.",
                e,
                NewRelicLog(
                    mapOf(
                        "playerPosition" to AttributeValue((audioPlayer.playbackPosition.value?.currentPositionMs ?: -1L)),
                        "userSeekPosition" to AttributeValue(targetPositionMs),
                        "seekRequestPosition" to AttributeValue(_seekRequest.value ?: -1L),
                    )
                )
            )

            // Clears the request only if it still holds this target, so a newer request set during
            // the wait survives.
            seekRequest.update { requestPositionMs ->
                if (requestPositionMs == targetPositionMs) {
                    null
                } else requestPositionMs
            }
        }
    }

    /**
     * Runs after every seek, so only the job for the latest seek stays alive. restartPending stays
     * false until that job sees seekRequest cleared.
     */
    internal fun restartSeekJob() {
        restartPending = false
        seekJob?.cancel()
        seekJob = launchPlaybackCoroutine(isPaused = true)
    }

    private fun launchPlaybackCoroutine(isPaused: Boolean): Job = launch {
        // Wait until the pending seek request has been handled.
        seekRequest.first { requestPositionMs -> requestPositionMs == null }
        restartPending = isPaused
    }

    internal fun updateSeekState(
        currentPositionMs: Long? = null,
        showUndo: Boolean? = null,
        isPrecisionScrubbing: Boolean? = null,
        startedAt:Long? = null,
    ) {
        // A null argument keeps the session's value, except startedAt, which always takes the
        // argument, so leaving it out clears it.
        seekState.update { session ->
            session?.copy(
                currentPositionMs = currentPositionMs ?: session.currentPositionMs,
                startedAt = startedAt,
                showUndo = showUndo ?: session.showUndo,
                isPrecisionScrubbing = isPrecisionScrubbing ?: session.isPrecisionScrubbing,
            )
        }
    }

    fun currentPositionMs(): Long {
        val playbackPosition = audioPlayer.getPlayerPosition()
        return playbackPosition?.currentPositionMs ?: 0L
    }

    fun seekByStep(forward: Boolean) {
        val steps = seekSteps
        // Backward steps are negated so that both directions add to the base position.
        val stepMs = if (forward) steps.forwardMs else -steps.backwardMs
        val current = _seekState.value
        val durationMs = audioPlayer.getPlayerPosition()?.durationMs ?: 0L
        // A new session starts from the player's position, while an open one steps from its own
        // currentPositionMs, so repeated taps add up before the player catches up. Example: 15 s
        // steps backward from 40 s give 25 s, then 10 s, then 0 after clamping. With no reported
        // duration the range is 0..0, so the target is 0.
        if (current == null) {
            val targetMs = (currentPositionMs() + stepMs)
                .coerceIn(0L..durationMs)
            seekState.value = SeekSession(
                startPositionMs = currentPositionMs(),
                showUndo = true,
                currentPositionMs = targetMs,
            )
            setSeekRequest(targetMs)
        } else {
            val targetMs = (current.currentPositionMs + stepMs)
                .coerceIn(0L..durationMs)
            updateSeekState(currentPositionMs = targetMs)
            setSeekRequest(targetMs)
        }
        restartSeekJob()
    }

    private fun setSeekRequest(requestPositionMs: Long) {
        // Nothing is requested while the player reports no position; otherwise the target is
        // clamped to 0..durationMs.
        audioPlayer.getPlayerPosition()?.run {
            val clampedPositionMs = requestPositionMs.coerceIn(0L, durationMs)
            seekRequest.update {
                clampedPositionMs
            }
        }
    }

    fun release() {
        _seekState.value = null
        seekJob?.cancel()
    }

    fun seekTo(positionMs: Long) {
        // The session stores positionMs as given; only the request is clamped.
        if (_seekState.value == null) {
            _seekState.value = SeekSession(
                startPositionMs = currentPositionMs(),
                showUndo = true,
                currentPositionMs = positionMs,
            )
        } else {
            updateSeekState(currentPositionMs = positionMs)
        }
        setSeekRequest(positionMs)
        restartSeekJob()

    }
}
