/*
 * Exposes sleep timer state for the fullscreen player and starts timers. The chapter flows derive
 * from playerData: each emission runs getCurrentChapter, which maps the current position to a
 * chapter, or to the next one when fewer than 2 seconds remain. timerState falls back to
 * InitialTimerState and feeds isChapterTimer, chapterCount, isChapterSelected and canStartTimer.
 * Most other flows mirror repository, preference and player flows with an initial value.
 * startSleepTimer hands this view model and the book id to SleepTimerStartAction, and
 * logSetSleepTimer reports a set_sleep_timer event through the model's tracker.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer

import analytics.Event
import analytics.InputMethod
import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import duration.SkipDuration
import eq.a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lx.s1_2
import player.AudioPlayer
import player.AudioPlayerImpl
import player.PlaybackState
import playerext.currentPosition
import repository.AudioPlayerSettingsRepository
import settingsdata.AudioPlayerSettingsRepositoryImpl
import timber.log.Timber
import timer.InitialTimerState
import app.sleeptimer.SleepTimerRepository
import timer.TimerPreferences
import timer.TimerStatus
import timerkind.TimerType
import javax.inject.Inject

@HiltViewModel
class SleepTimerViewModel
    @Inject
    constructor(
        val audioPlayer: AudioPlayer,
        val sleepTimerRepository: SleepTimerRepository,
        private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
        private val timerPreferences: TimerPreferences,
        val tracker: Tracker,
    ) : ViewModel() {
        // Starts as true until the repository reports the real state
        val isSleepTimerEnabled: StateFlow<Boolean> =
            sleepTimerRepository.sleepTimerEnabled
                .map { enabled -> enabled }
                .stateIn(
                    viewModelScope,
                    s1_2.a(),
                    true,
                )

        // Holds AudioPlayerSkipTimeOptions.DEFAULT until the repository emits.
        val skipTimeOptions =
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).skipTimeOptions.stateIn(
                viewModelScope,
                s1_2.a(),
                AudioPlayerSkipTimeOptions.DEFAULT,
            )

        private val selectedDuration = MutableStateFlow(SkipDuration(SkipDuration.DEFAULT_DURATION))
        // Exposes the same MutableStateFlow as selectedDuration, so outside callers can write the
        // selection, which starts at SkipDuration.DEFAULT_DURATION.
        val selectedDurationState: MutableStateFlow<SkipDuration> = selectedDuration

        val isTimerRunning =
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).timerRunning.stateIn(
                viewModelScope,
                s1_2.a(),
                false,
            )

        // The chapters value only triggers the recalculation. The chapter itself comes from
        // getCurrentChapter, which reads the player's position at that moment, so timerState
        // changes when playerData emits, not as playback advances. A null chapter becomes
        // InitialTimerState.
        private val timerState =
            (audioPlayer as AudioPlayerImpl).playerData
                .map { playerData -> playerData?.chapters }
                .flatMapMerge { _ ->
                    flowOf(getCurrentChapter() ?: InitialTimerState)
                }.stateIn(
                    viewModelScope,
                    s1_2.a(),
                    InitialTimerState,
                )

        val isChapterTimer =
            timerState
                .map { state -> state is Chapter }
                .stateIn(
                    viewModelScope,
                    s1_2.a(),
                    false,
                )

        // Gives 1 while timerState holds a Chapter and 0 otherwise. It is not a StateFlow, so each
        // collector runs its own map over timerState.
        val chapterCount =
            timerState
                .map { state ->
                    when (state) {
                        is Chapter -> 1
                        else -> 0
                    }
                }

        // True whenever timerState is not InitialTimerState.
        val isChapterSelected =
            timerState
                .map { state -> state !is InitialTimerState }
                .stateIn(viewModelScope, s1_2.a(), false)

        // A timer can start when a chapter is known or, without one, while the player is playing.
        private val canStartTimer =
            combine(
                timerState,
                a_2.n0((audioPlayer as AudioPlayerImpl).playbackState),
                { state, playbackState ->
                    when {
                        state is Chapter -> true
                        playbackState == PlaybackState.PLAYING -> true
                        else -> false
                    }
                },
            )

        // Null when playerData or its chapters are null; otherwise the result of
        // getCurrentChapter, which may still be null, for example for an empty chapter list.
        private val currentChapter =
            (audioPlayer as AudioPlayerImpl).playerData
                .map { playerData -> playerData?.chapters }
                .map { chapters ->
                    if (chapters != null) getCurrentChapter() else null
                }.stateIn(viewModelScope, s1_2.a(), null)

        // Null until the repository emits, so an unknown setting can be told apart from false.
        val isAutoPlayEnabled =
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).autoPlayEnabled.stateIn(
                viewModelScope,
                s1_2.a(),
                null,
            )

        val sleepTimerSettings = (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).sleepTimerSettings

        // Seeking takes precedence over loading: when both are true the status is SEEKING.
        val timerStatus =
            a_2.j0(
                combine(
                    (audioPlayer as AudioPlayerImpl).loadingState.map { it.isLoading },
                    timerPreferences.seeking,
                    { isLoading, isSeeking ->
                        when {
                            isSeeking -> TimerStatus.SEEKING
                            isLoading -> TimerStatus.LOADING
                            else -> TimerStatus.IDLE
                        }
                    },
                ),
                1,
            ).stateIn(
                viewModelScope,
                s1_2.a(),
                TimerStatus.IDLE,
            )

        // Shows the timer progress only while playing; any other state, paused included, gives
        // null.
        val progressPercent =
            combine(
                (audioPlayer as AudioPlayerImpl).playbackState,
                timerPreferences.progress,
                { playbackState, progress ->
                    if (playbackState == PlaybackState.PLAYING) {
                        progress
                    } else {
                        null
                    }
                },
            ).stateIn(
                viewModelScope,
                s1_2.a(),
                null,
            )

        // Finds the chapter containing the playback position, then moves on to the next chapter
        // when the current one ends within 2000 ms. For example, with chapters [0, 60000) and
        // [60000, 120000), position 30000 gives the first, 59000 gives the second, and 119500
        // gives null because the last chapter has no successor.
        fun getCurrentChapter(): Chapter? {
            val position = audioPlayer.currentPosition()?.currentPositionMs ?: 0L
            val chapters = (audioPlayer as AudioPlayerImpl).playerData.value?.chapters?.items
            val originalChapters = (audioPlayer as AudioPlayerImpl).playerData.value?.chapters?.items
            val chapterIndex =
                when {
                    // A missing or empty chapter list yields -1, which the return maps to null.
                    originalChapters.isNullOrEmpty() -> {
                        -1
                    }

                    else -> {
                        // An unknown position yields -1 and so a null result.
                        val currentPositionMs = audioPlayer.currentPosition()?.currentPositionMs
                        when {
                            currentPositionMs == null -> {
                                -1
                            }

                            // The comparison is strict, so a position equal to the first chapter's
                            // start falls to the else branch and maps to index 0.
                            currentPositionMs > originalChapters.first().start -> {
                                // Positions at or past the last chapter's end clamp to the last
                                // index; there the remaining time is negative, so the result is
                                // null.
                                if (currentPositionMs >= originalChapters.last().end) {
                                    originalChapters.lastIndex
                                } else {
                                    originalChapters.indexOfFirst {
                                        currentPositionMs >= it.start && currentPositionMs < it.end
                                    } // -1 when no chapter contains the position
                                }
                            }

                            // Before the first chapter starts
                            else -> {
                                // Only reached when the position is at or before the first
                                // chapter's start.
                                0
                            }
                        }
                    }
                }
            return when {
                // Chapters not available
                chapters.isNullOrEmpty() ||
                    // Position not available
                    chapterIndex == -1 -> {
                    null
                }

                // Playback almost at end of chapter
                chapters[chapterIndex].end - position < 2000 -> {
                    // On the last chapter there is no next one to move to.
                    if (chapters.lastIndex <= chapterIndex) {
                        null
                    } else {
                        chapters[chapterIndex + 1]
                    }
                }

                // Default, playback progressing in middle of chapter
                else -> {
                    chapters[chapterIndex]
                }
            }
        }

        // Does nothing beyond logging when the player has no book id; otherwise it launches
        // SleepTimerStartAction with this view model.
        fun startSleepTimer(
            type: TimerType,
            sleepTimeInMin: Long,
            inputMethod: InputMethod,
            autoPlay: Boolean,
        ) {
            Timber.d("startSleepTimer: $type sleepTimeInMin: $sleepTimeInMin autoPlay: $autoPlay")
            val bookId = (audioPlayer as AudioPlayerImpl).playerData.value?.bookId ?: return

            viewModelScope.launch {
                SleepTimerStartAction(
                    timerType = type,
                    viewModel = this@SleepTimerViewModel,
                    bookId = bookId,
                    sleepTimeInMin = sleepTimeInMin,
                    autoPlay = autoPlay,
                    inputMethod = inputMethod,
                )
            }
        }

        companion object {
            @JvmStatic
            fun logSetSleepTimer(
                model: SleepTimerViewModel,
                bookId: Int,
                duration: String,
                inputMethod: InputMethod,
            ) {
                val eventData =
                    buildMap<String, Any> {
                        put("book_id", bookId)
                        put("duration", duration)
                        put("input_method", inputMethod.value)
                        put("schema_version", 1)
                    }

                model.tracker.track(
                    Event("set_sleep_timer", eventData),
                )
            }
        }
    }
