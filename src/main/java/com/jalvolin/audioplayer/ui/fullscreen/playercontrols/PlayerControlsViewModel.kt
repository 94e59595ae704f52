/*
 * Turns the audio player's flows into state for the control buttons and seek bar, and forwards
 * button presses to the player. Most exposed flows are stateIn over viewModelScope, so each has an
 * initial value and is shared among collectors. Several combine lambdas read playbackParameters()
 * synchronously, so those values are only re-evaluated when one of the combined flows emits.
 * togglePlayback picks its action from the current playButtonState and then reports it to the
 * Tracker. Most members cast the injected player and settings repository to their Impl classes,
 * which throws if another implementation is injected.
 */
package com.jalvolin.audioplayer.ui.fullscreen.playercontrols

import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import controls.PlayButtonState
import controls.PlayerSeekHandler
import controls.SeekState
import dagger.hilt.android.lifecycle.HiltViewModel
import eq.a_2
import eventfactory.PlaybackEvents
import helpers.AudioPlayerBottomSheetHelper
import com.jalvolin.common.util.AudioUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import lx.s1_2
import player.AudioPlayer
import player.AudioPlayerImpl
import player.PlaybackState
import repository.AudioPlayerSettingsRepository
import repository.UserBooksRepository
import session.SessionStore
import settingsdata.AudioPlayerSettingsRepositoryImpl
import settingsholder.SettingsFlowHolder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class PlayerControlsViewModel
    @Inject
    constructor(
        val audioPlayer: AudioPlayer,
        audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
        val playerSeekHandler: PlayerSeekHandler,
        val userBooksRepository: UserBooksRepository,
        val tracker: Tracker,
        val audioUtils: AudioUtils,
        val sessionStore: SessionStore,
        val bottomSheetHelper: AudioPlayerBottomSheetHelper,
        settingsHolder: SettingsFlowHolder,
    ) : ViewModel() {
        // Passes the settings holder's values through unchanged and, unlike the other flows here,
        // is not turned into a StateFlow.
        val settingsFlow = settingsHolder.settings.map { it }

        // Starts as null before the player reports a state; canSkip and playButtonState combine on
        // it.
        val playbackState =
            (audioPlayer as AudioPlayerImpl).playbackState
                .stateIn(viewModelScope, s1_2.a(), null)

        private val pendingSeek = MutableStateFlow<Long?>(null)

        private val seekFlow = playerSeekHandler.seekPosition

        private val pendingSeekState = MutableStateFlow<SeekState?>(null)

        // Shows the player's seek position only while no pending seek state exists: seek 30000
        // with no pending state gives 30000, and any pending state gives null.
        val bookProgress =
            combine(seekFlow, pendingSeekState) { playerSeek, pendingState ->
                if (pendingState == null && playerSeek != null) {
                    playerSeek
                } else {
                    null
                }
            }.stateIn(viewModelScope, s1_2.a(), null)

        // Branch order matters: loading wins over any playback state, so a paused player that is
        // loading shows Loading, not Replay.
        val playButtonState =
            combine((audioPlayer as AudioPlayerImpl).loadingState, playbackState) { loadingState, playbackState ->
                when {
                    loadingState.isLoading -> {
                        PlayButtonState.Loading
                    }

                    // Paused at the end of the book: offer to start over
                    playbackState == PlaybackState.PAUSED -> {
                        val parameters = (audioPlayer as AudioPlayerImpl).playbackParameters()
                        // The durationMs > 0 check keeps an unknown duration of 0 from counting as
                        // the end; with duration 60000 and position 60000 the button offers
                        // Replay.
                        if (parameters.durationMs > 0L && parameters.currentPositionMs >= parameters.durationMs) {
                            PlayButtonState.Replay
                        } else {
                            PlayButtonState.Play
                        }
                    }

                    // Every state other than PAUSED and PLAYING, including null before the first
                    // emission, shows Play.
                    playbackState != PlaybackState.PLAYING -> {
                        PlayButtonState.Play
                    }

                    else -> {
                        PlayButtonState.Pause
                    }
                }
            }.stateIn(
                viewModelScope,
                s1_2.a(),
                PlayButtonState.Play,
            )

        val isLoading =
            (audioPlayer as AudioPlayerImpl).loadingState
                .map { it.isLoading }
                .stateIn(
                    viewModelScope,
                    s1_2.a(),
                    false,
                )

        val playbackSpeed =
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).timerRunning
                .stateIn(
                    viewModelScope,
                    s1_2.a(),
                    false,
                )

        // Holds null while there is no player data, which seekProgress treats as an unknown
        // duration.
        private val durationFlow =
            a_2.h0(
                (audioPlayer as AudioPlayerImpl).playerData
                    .map { playerData -> playerData?.durationMs },
            )

        // Reads the same timerRunning flow as playbackSpeed, but starts from null instead of
        // false.
        val sleepTimerActive =
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).timerRunning
                .map { options -> options }
                .stateIn(
                    viewModelScope,
                    s1_2.a(),
                    null,
                )
        // Gives the seek position as a fraction of the duration: seek 15000 of 60000 gives 0.25, a
        // missing seek counts as 0 and gives 0.0, and a null or zero duration gives null instead
        // of an infinite or NaN result.
        val seekProgress =
            combine(seekFlow, durationFlow) { playerSeek, duration ->
                if (duration == null || duration == 0L) {
                    return@combine null
                }

                return@combine (playerSeek ?: 0L).toFloat() / duration
            }.stateIn(
                viewModelScope,
                s1_2.a(),
                null,
            )

        private val isSeeking = MutableStateFlow<Boolean>(false)
        val isSeekingVisible =
            combine(seekFlow, isSeeking) { playerSeek, isSeeking ->
                isSeeking || playerSeek != null
            }.stateIn(
                viewModelScope,
                s1_2.a(),
                false,
            )

        // Null means there is no skip state to show, which is the case while the handler is
        // skipping or the player is not playing.
        val canSkip =
            combine(playbackState, pendingSeek, playerSeekHandler.isSkipping) {
                playbackState,
                pendingSeek,
                isSkipping,
                ->
                when {
                    isSkipping -> {
                        null
                    }

                    playbackState == PlaybackState.PLAYING -> {
                        // A pending seek target takes precedence over the player's reported
                        // position; with duration 60000, position 59000 allows skipping and 60000
                        // does not.
                        val positionMs = pendingSeek ?: (audioPlayer as AudioPlayerImpl).playbackParameters().currentPositionMs

                        val durationMs = (audioPlayer as AudioPlayerImpl).playbackParameters().durationMs

                        // Without a known duration skipping stays allowed
                        durationMs <= 0L || positionMs < durationMs
                    }

                    else -> {
                        null
                    }
                }
            }.stateIn(
                viewModelScope,
                s1_2.a(),
                null,
            )

        // Marks seeking active on the handler while the user seeks and inactive when they stop. On
        // start, a seek state timestamped 2 minutes ago resumes and one from 6 minutes ago resets;
        // without a timestamp neither call is made.
        fun onSeekingChanged(seeking: Boolean) {
            if (seeking) {
                playerSeekHandler.seekingActive.set(true)
                val seekStartedAt = playerSeekHandler.seekState.value?.timestamp
                // A seek from the last five minutes is resumed, an older one is reset
                if (seekStartedAt != null) {
                    if (System.currentTimeMillis() - seekStartedAt < TimeUnit.MINUTES.toMillis(5)) {
                        playerSeekHandler.resumeSeek()
                    } else {
                        playerSeekHandler.resetSeek()
                    }
                }
            } else {
                playerSeekHandler.seekingActive.set(false)
            }
        }

        fun togglePlayback() {
            // The state read here decides between restarting and toggling; Replay seeks to 0
            // before playing so playback starts from the beginning instead of at the end.
            val buttonState = playButtonState
            when (buttonState.value) {
                PlayButtonState.Replay -> {
                    (audioPlayer as AudioPlayerImpl).seekTo(0)
                    (audioPlayer as AudioPlayerImpl).play()
                }

                else -> {
                    (audioPlayer as AudioPlayerImpl).togglePlayPause()
                }
            }
            // The tracked event records the button state, the book id (null without player data),
            // the current speed and the language.
            val event =
                PlaybackEvents.create(
                    isRestore = false,
                    action = buttonState.value,
                    bookId = (audioPlayer as AudioPlayerImpl).playerData.value?.bookId,
                    bookSpeed = (audioPlayer as AudioPlayerImpl).playbackParameters().speed,
                    language = audioUtils.language(),
                )
            tracker.track(event)
        }
    }
