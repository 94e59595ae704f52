/*
 * Coordinates skip-back seeks on the audio player and is its own CoroutineScope on the Main
 * dispatcher. Dialog callbacks write seekRequestFlow and isSeekingFlow, and the view model reads
 * them through the read-only seekRequestState and isSeekingState. On construction two collectors
 * start. One passes distinct skip-time settings to SkipBackTimeHandler, and the other debounces
 * seek requests and seeks to the latest. awaitSeekCompletion waits for the player to reach a
 * target and clears the pending request on every exit.
 */
package app.sleeptimer

import app.audioplayer.AudioPlayer
import app.audioplayer.AudioPlayerFacade
import app.audioplayer3.SkipTimeStore
import app.book.repository.AudioPlayerSettingsRepository
import com.jalvolin.userbooks.db.FollowDao
import app.logger.logWithPayload
import newrelic.log.AttributeValue
import app.logging.LogLevel
import app.logging.LogPayload
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

internal class SleepTimerController @Inject constructor(val audioPlayer: AudioPlayer,
                                                        val audioPlayerSettingsRepository: AudioPlayerSettingsRepository, val positionStore: FollowDao) : CoroutineScope {
    /**
     * Every coroutine launched on this controller runs on the main thread, including both init
     * collectors and seekJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Holds the coroutine waiting for the latest committed seek. Callers cancel it before
     * replacing it, so only one waiter is active.
     */
    var seekJob: Job? = null

    private val autoResetDelayMs = TimeUnit.SECONDS.toMillis(15)

    val isSeekingFlow = MutableStateFlow(false)
    val isSeekingState: StateFlow<Boolean> = isSeekingFlow.asStateFlow()
    val seekRequestFlow = MutableStateFlow<SeekRequest?>(null)
    val seekRequestState: StateFlow<SeekRequest?> = seekRequestFlow.asStateFlow()

    init {
        launch {
            (audioPlayerSettingsRepository as SkipTimeStore).skipTimeFlow
                    .distinctUntilChanged()
                    .collect(SkipBackTimeHandler(this@SleepTimerController))
        }

        // only the latest seek request is handled, after 100 ms without a new one
        launch {
            // filterNotNull skips the null written when a request is cleared, so clearing never
            // triggers a seek. Rapid updates collapse into one seek to the last value.
            seekRequestFlow
                    .filterNotNull()
                    .debounce(100L)
                    .collectLatest { seekRequest ->
                        (audioPlayer as AudioPlayerFacade).seekTo(seekRequest.positionMs)
                    }
        }
    }

    suspend fun awaitSeekCompletion(seekPosition: Long) {
        try {
            // Returns as soon as playbackPosition reports exactly seekPosition. After 1000 ms
            // without a match, the timeout is logged with the player, user and request positions,
            // each -1 when unknown.
            withTimeout(1000L) {
                (audioPlayer as AudioPlayerFacade).playbackPosition
                        .first { it?.currentPositionMs == seekPosition }
            }
        } catch (e: TimeoutCancellationException) {
            Timber.Forest.logWithPayload(
                    LogLevel.Warn,
                    "Player did not complete seek request within given timeout in sleep-timer skipBack.",
                    e,
                    LogPayload(mapOf(
                            "playerPosition" to AttributeValue((audioPlayer as AudioPlayerFacade).playbackPosition.value?.currentPositionMs ?: -1L),
                            "userSeekPosition" to AttributeValue(seekPosition),
                            "seekRequestPosition" to AttributeValue(seekRequestFlow.value?.positionMs ?: -1L)
                    ))
            )
        } finally {
            // Runs on success, timeout and cancellation alike, so a cancelled seekJob still leaves
            // no pending request.
            seekRequestFlow.update { null }
        }
    }
}
