/*
 * Keeps sleep-timer state in step with the audio player. On construction it starts four
 * collectors: book changes cancel the timer, skip-back events are sorted into PlaybackEvent cases,
 * seeks move the timer start and may restart or clear a chapter or book timer, and preference
 * changes refresh the remaining time. Starting, updating and clearing write the stored record
 * through sleepTimeDataSource and the live state through sleepTimer.sleepTimeState. The exposed
 * sleepTimerStateFlow is backed by _sleepTimerState, which only tracks the playing book id and a
 * zeroed timeout, not the controller's state.
 */
package app.sleeptimer

import timber.log.Timber

import android.content.SharedPreferences
import app.analytics.BookListCallbacks
import app.audioplayer.AudioPlayer
import app.book.repository.AudioPlayerSettingsRepository
import app.extensions.isActiveOrPaused
import app.sleeptimer.local.SleepTimeLocalDataSource
import app.sleeptimer2.SleepTimerController
import app.sleeptimer2.SleepTimerState
import app.sleeptimer2.SleepTime
import app.sleeptimer2.SleepTimerType
import app.ui.support.AppUtils
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import com.jalvolin.domainmodels.getActiveChapter
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class SleepTimerRepository
@Inject
constructor(
    internal val sleepTimeDataSource: SleepTimeLocalDataSource,
    internal val sleepTimer: SleepTimerController,
    internal val audioPlayer: AudioPlayer,
    private val sleepTimeStorage: SharedPreferences,
    internal val tracker: BookListCallbacks,
    internal val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
) : CoroutineScope {

    // Every launch in this class runs on the main dispatcher. The context holds no Job, so the
    // collectors have no shared parent through this scope.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    // A bookId of -1 means no book is known yet. The collector below treats -1 as having no
    // previous book, so the first id it receives never cancels a timer.
    private val _sleepTimerState: MutableStateFlow<SleepTime> =
        MutableStateFlow(
            SleepTime(
                bookId = -1,
                type = SleepTimerType.DEFAULT,
                timeoutTimeMs = -1L,
                selectedTimeMs = -1L,
                remainingTimeMs = 0L,
                state = SleepTimerState.IDLE,
            )
        )
    val sleepTimerStateFlow: StateFlow<SleepTime> = _sleepTimerState.asStateFlow()

    init {
        // Maps the asset to its bookId, or -1 when nothing is loaded; distinctUntilChanged passes
        // only real changes. For example, with a stored id of 5, a switch to book 7 zeroes the
        // timeout, cancels the timer and stores 7. A switch to no asset (-1) also cancels, because
        // -1 differs from 5.
        launch {
            audioPlayer.nowPlayingAsset
                .map { asset -> asset?.bookId ?: -1 }
                .distinctUntilChanged()
                .collect { bookId ->
                    val lastKnownBookId = _sleepTimerState.value.bookId
                    if (lastKnownBookId != -1 && lastKnownBookId != bookId) {
                        _sleepTimerState.update { it.copy(timeoutTimeMs = 0L) }
                        sleepTimer.cancelSleepTimer()
                    }
                    // The new id is always recorded, even -1, so after a -1 the next book starts
                    // without cancelling anything.
                    _sleepTimerState.update { it.copy(bookId = bookId) }
                }
        }

        launch {
            // The PlaybackEvent returned by handleSkipBack is discarded here, so only its
            // datastore write has an effect. It reads the controller's state, not
            // _sleepTimerState.
            audioPlayer.skipBackEvents.collect { skipBack ->
                handleSkipBack(skipBack, sleepTimer.sleepTimeState.value, System.currentTimeMillis())
            }
        }

        launch {
            audioPlayer.seekToEvents.collect { seekTime -> observeAudioPlayerSeekToEvents(seekTime) }
        }

        launch {
            audioPlayerSettingsRepository.userPreferencesFlow.collect {
                // Refresh the remaining time when the playback settings change
                sleepTimer.updateRemainingTime()
            }
        }
    }

    // The branches are checked in order, so an active or paused timer gives Skipped even when
    // skipBack is null. A zero timestamp counts as unset and falls through to the else branch.
    // Example: now 1,000,000 and timestamp 950,000 give 940,000 < 950,000, so Ended; a timestamp
    // of 900,000 falls through instead.
    private suspend fun handleSkipBack(
        skipBack: SkipBack?,
        currentState: SleepTime,
        now: Long,
    ): PlaybackEvent =
        when {
            currentState.isActiveOrPaused() -> Skipped
            skipBack == null -> Done
            // A skip back from within the last minute
            skipBack.timestamp != 0L && now - 60000 < skipBack.timestamp -> Ended(skipBack)
            else ->
                run {
                    // The else branch resets orderId to -1 in the datastore before returning Done.
                    sleepTimeDataSource.dataStore.updateData { it.copy(orderId = -1) }
                    Done
                }
        }

    // Acts only while the controller's timer is active or paused. A DEFAULT timer just stores the
    // seek position. A chapter or book timer looks up the chapter at the new position and measures
    // how much playback is left before the timeout position.
    internal suspend fun observeAudioPlayerSeekToEvents(resetPosition: Long) {
        val sleepTimerState = sleepTimer.sleepTimeState.value

        if (sleepTimerState.isActiveOrPaused()) {
            Timber.d("SleepTimerRepository.observeAudioPlayerSeekToEvents seekTime: $resetPosition")

            when (sleepTimerState.type) {
                SleepTimerType.DEFAULT -> {
                    sleepTimeDataSource.setTimestamp(resetPosition)
                }
                SleepTimerType.AUDIO_CHAPTER,
                SleepTimerType.AUDIO_BOOK -> {
                    val chapters = audioPlayer.nowPlayingAsset.value?.audioChapters
                    val activeChapter = chapters?.let {
                        it.getActiveChapter(resetPosition)
                    }

                    // Example: a timeout of 600,000, a seek to 100,000 and a selected time of
                    // 300,000 give 500,000. That exceeds 300,000, so the timer restarts with
                    // 500,000. A seek to 400,000 gives 200,000, so only the position is stored.
                    val timeForSleepTimerTimeout = sleepTimerState.timeoutTimeMs - resetPosition

                    when {
                        // The active chapter ends before the timeout: restart the sleep timer if
                        // more time is left than was selected, else only store the new position
                        activeChapter != null && activeChapter.end <= sleepTimerState.timeoutTimeMs ->
                            run {
                                if (timeForSleepTimerTimeout > sleepTimerState.selectedTimeMs) {
                                    startAudioTrackSleepTimer(
                                        skippedBookId =
                                            (audioPlayer.nowPlayingAsset.value)?.bookId ?: 0,
                                        timeoutPositionMs = sleepTimerState.timeoutTimeMs,
                                        currentPositionMs = resetPosition,
                                        sleepTimerType = sleepTimerState.type,
                                    )
                                } else {
                                    sleepTimeDataSource.setTimestamp(resetPosition)
                                }
                            }

                        // Otherwise the sleep timer is cleared
                        else -> {
                            clearSleepTime()
                        }
                    }
                }
            }

            // Runs after every branch, including after clearSleepTime has cancelled the timer.
            sleepTimer.startTimeMs = resetPosition
            sleepTimer.updateRemainingTime()
        }
    }

    // The timer is cancelled first, then only orderId is reset in the datastore; the other stored
    // fields keep their values.
    internal suspend fun clearSleepTime() {
        sleepTimer.cancelSleepTimer()
        sleepTimeDataSource.dataStore.updateData { it.copy(orderId = -1) }
    }

    internal fun getCurrentPositionMs(): Long {
        val playerPosition = AppUtils.getPlayerPosition(audioPlayer)
        // Yields 0 when AppUtils returns no position.
        return playerPosition?.currentPositionMs ?: 0L
    }

    // A timeout of -1 means no position is set, so nothing happens. Otherwise the datastore gets
    // the timeout relative to the current position, while the live state keeps the absolute
    // position as timeoutTimeMs. Example: a timeout of 900,000 at position 300,000 stores 600,000
    // as both the datastore timeout and selectedTimeMs.
    private suspend fun startAudioTrackSleepTimer(
        skippedBookId: Int,
        timeoutPositionMs: Long,
        currentPositionMs: Long,
        sleepTimerType: SleepTimerType,
    ) = when (timeoutPositionMs) {
        -1L -> Unit
        else -> {
            // Timeout relative to the current position
            val relativeTimeout = timeoutPositionMs - currentPositionMs

            sleepTimeDataSource.dataStore.updateData {
                it.copy(
                    bookId = skippedBookId,
                    timeout = relativeTimeout,
                    startTimeMs = currentPositionMs,
                    type = sleepTimerType,
                )
            }

            Timber.d(
                "startAudioTrackSleepTimer timeout: " +
                    "$timeoutPositionMs selectedTime: $relativeTimeout"
            )

            sleepTimer.sleepTimeState.update {
                it.copy(
                    bookId = skippedBookId,
                    type = sleepTimerType,
                    timeoutTimeMs = timeoutPositionMs,
                    selectedTimeMs = relativeTimeout,
                    remainingTimeMs = sleepTimer.getRemainingMs(sleepTimerType, timeoutPositionMs),
                    state =
                        SleepTimerController.mapPlaybackState(
                            sleepTimer.playbackState,
                            SleepTimerState.PAUSED,
                        ),
                )
            }
        }
    }

    suspend fun startAudioTrackTimer(
        skippedBookId: Int,
        timeoutPositionMs: Long,
        sleepTimerType: SleepTimerType,
        autoPlay: Boolean = true,
    ) {
        // Reads the player position once, so the relative timeout is measured from where playback
        // is now.
        val currentPositionMs = getCurrentPositionMs()

        startAudioTrackSleepTimer(
            skippedBookId = skippedBookId,
            timeoutPositionMs = timeoutPositionMs,
            currentPositionMs = currentPositionMs,
            sleepTimerType = sleepTimerType,
        )

        // play() also runs when the timeout is -1 and no timer was started.
        if (autoPlay) {
            audioPlayer.play()
        }
    }

    // Unlike the track timers, the timeout here is a wall-clock time: the current time plus the
    // selected duration. The datastore stores the duration together with the player position as
    // the start.
    suspend fun startSleepTimer(
        skippedBookId: Int,
        selectedTime: Long,
        sleepTimerType: SleepTimerType,
        autoPlay: Boolean = true,
    ) {
        val selectedTimeMs =
            if (sleepTimeStorage.getBoolean(SLEEP_TIME_UNIT_SECONDS, false)) {
                selectedTime / 60
            } else {
                selectedTime
            }

        val currentPositionMs = getCurrentPositionMs()

        sleepTimeDataSource.dataStore.updateData {
            it.copy(
                bookId = skippedBookId,
                timeout = selectedTimeMs,
                startTimeMs = currentPositionMs,
                type = sleepTimerType,
            )
        }

        Timber.d("startSleepTimer selectedTimeMs: $selectedTimeMs")

        sleepTimer.sleepTimeState.update {
            // Computed inside the update lambda, so a retried update takes a fresh clock reading.
            val newTimeoutMs = System.currentTimeMillis() + selectedTimeMs

            it.copy(
                bookId = skippedBookId,
                type = sleepTimerType,
                timeoutTimeMs = newTimeoutMs,
                selectedTimeMs = selectedTimeMs,
                remainingTimeMs = sleepTimer.getRemainingMs(sleepTimerType, newTimeoutMs),
                state =
                    SleepTimerController.mapPlaybackState(
                        sleepTimer.playbackState,
                        SleepTimerState.PAUSED,
                    ),
            )
        }

        if (autoPlay) {
            audioPlayer.play()
        }
    }

    // Uses the same scaling by 60 as startSleepTimer. If the remaining time plus the delta is zero
    // or less, the timer is cleared. For example, 120,000 remaining with a delta of -180,000 gives
    // -60,000, so the timer is cleared.
    suspend fun updateSleepTimer(sleepTimeDeltaMs: Long) {
        val deltaMs = if (sleepTimeStorage.getBoolean(SLEEP_TIME_UNIT_SECONDS, false)) {
            sleepTimeDeltaMs / 60
        } else {
            sleepTimeDeltaMs
        }

        when {
            (sleepTimer.sleepTimeState.value).remainingTimeMs + deltaMs <= 0L ->
                run { clearSleepTime() }
            else ->
                run {
                    val currentPositionMs = getCurrentPositionMs()

                    // Stores the current player position as the new reference point before the
                    // state changes.
                    sleepTimeDataSource.setTimestamp(currentPositionMs)

                    Timber.d("updateSleepTimer sleepTimeDeltaMs: $deltaMs")

                    sleepTimer.sleepTimeState.update {
                        val newRemainingMs = it.remainingTimeMs + deltaMs

                        // Any timer type becomes a DEFAULT wall-clock timer here. selectedTimeMs
                        // never shrinks: with a selected time of 300,000 and a new remaining time
                        // of 420,000, the selected time becomes 420,000.
                        it.copy(
                            type = SleepTimerType.DEFAULT,
                            timeoutTimeMs = System.currentTimeMillis() + newRemainingMs,
                            selectedTimeMs = max(it.selectedTimeMs, newRemainingMs),
                            remainingTimeMs = newRemainingMs,
                        )
                    }
                }
        }
    }

    companion object {
        /**
         * Preference key read by startSleepTimer and updateSleepTimer; when it is absent, both
         * treat it as false.
         */
        const val SLEEP_TIME_UNIT_SECONDS = "sleeptimer.timeunit.seconds"
    }
}
