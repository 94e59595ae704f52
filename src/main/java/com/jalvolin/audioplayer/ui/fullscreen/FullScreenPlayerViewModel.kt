/*
 * Turns the audio player's state, its settings and the cast connection into StateFlows for a
 * full-screen player screen, each started in viewModelScope with an initial value. Player info,
 * playback state and settings feed combinedState. The current item feeds the sleep timer and the
 * book options. Because Kotlin initialises properties top to bottom, each derived flow may only
 * read properties declared above it. The init block starts ObservePlayerJob after every flow
 * exists, and reportStoppedPlayback records a stop reason together with the current item's
 * download flag.
 */
package com.jalvolin.audioplayer.ui.fullscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import eq.a_2
import he.AudioPlayer
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import he.StoppedReason
import app.hints.PlayerFeature
import com.jalvolin.domainmodels.FeatureToggles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import l5.FlowTransform
import lf.CastManager
import lf.CastManagerImpl
import lx.s1_2
import oe.PlayingItem
import oh.AudioPlayerSettingsRepository
import oh.BookOptionsState
import oh.BookRepository
import oh.PlayerDownloadRepository
import r8.DerivedFlow
import se.AudioPlayerSettingsRepositoryImpl
import te.CastButtonState
import te.CastStateCombiner
import te.ChapterDialogCombiner
import te.ChapterDialogState
import te.CombinePlayerState
import te.HasContentCombiner
import te.ObservePlayerJob
import te.SleepTimerActiveTransform
import te.SleepTimerTransform
import com.jalvolin.domain.usecase.GetIsUserLoggedInUseCase

/**
 * castManager and audioPlayerSettingsRepository are only used while the properties are initialised
 * and are not kept as properties.
 */
class FullScreenPlayerViewModel(
    val audioPlayer: AudioPlayer,
    castManager: CastManager,
    val bookActionHandler: BookActionHandler,
    val bookRepository: BookRepository,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    val playerDownloadRepository: PlayerDownloadRepository,
    val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    val featureToggles: FeatureToggles,
) : ViewModel() {
    private val playbackStateFlow =
        (audioPlayer as AudioPlayerState).playbackState.stateIn(
            viewModelScope,
            s1_2.a(),
            AudioPlaybackState.Unknown,
        )

    private val playerInfoFlow =
        (audioPlayer as AudioPlayerState).playerInfo.stateIn(
            viewModelScope,
            s1_2.a(),
            null,
        )

    /**
     * Requires the settings repository to be AudioPlayerSettingsRepositoryImpl.
     */
    val audioPlayerSettings = (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).castSetting

    val queue = (audioPlayer as AudioPlayerState).queue

    val settingsFlow =
        (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).playbackSettings.stateIn(
            viewModelScope,
            s1_2.a(),
            null,
        )

    val playerUiState = (audioPlayer as AudioPlayerState).currentItem

    /**
     * Starts as null until something sets a ChapterDialogState.
     */
    val pendingReason = MutableStateFlow<ChapterDialogState?>(null)

    /**
     * Unlike sleepTimerState, this is not passed through stateIn and has no initial value.
     */
    val sleepTimer =
        a_2.I0(
            SleepTimerTransform(this, null),
            a_2.n0(playerUiState),
        )

    val sleepTimerState =
        a_2.I0(
            SleepTimerActiveTransform(2, null),
            a_2.n0(playerUiState),
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            false,
        )

    val bookOptionsFlow =
        a_2.g1(
            a_2.n0(playerUiState),
            FlowTransform(null, this, 7),
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            BookOptionsState.Initial,
        )

    val chaptersFlow = (audioPlayer as AudioPlayerState).chapters

    // First feature in priority order that is enabled, or null when none is.
    val featureTrigger =
        MutableStateFlow(
            featureToggles
                .takeIf { it.isEnabled(PlayerFeature.PLAYER_SLEEP_TIMER) }
                ?.let { PlayerFeature.PLAYER_SLEEP_TIMER }
                ?: featureToggles
                    .takeIf { it.isEnabled(PlayerFeature.PLAYER_MORE_MENU_BUTTON) }
                    ?.let { PlayerFeature.PLAYER_MORE_MENU_BUTTON }
                ?: featureToggles
                    .takeIf { it.isEnabled(PlayerFeature.PLAYER_SKIP) }
                    ?.let { PlayerFeature.PLAYER_SKIP }
                ?: featureToggles
                    .takeIf { it.isEnabled(PlayerFeature.PLAYER_PLAYBACK_SPEED) }
                    ?.let { PlayerFeature.PLAYER_PLAYBACK_SPEED }
                ?: featureToggles
                    .takeIf { it.isEnabled(PlayerFeature.PLAYER_CHAPTER_MENU) }
                    ?.let { PlayerFeature.PLAYER_CHAPTER_MENU },
        )

    // Combines the current item, player info, playback state and settings.
    val combinedState =
        DerivedFlow(
            18,
            arrayOf<Flow<*>>(
                a_2.n0(playerUiState),
                a_2.n0(playerInfoFlow),
                a_2.n0(playbackStateFlow),
                a_2.n0(settingsFlow),
            ),
            CombinePlayerState(5, null),
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            null,
        )

    /**
     * Starts false and is read together with playerInfoFlow to build actionFlow, so it must be
     * declared before actionFlow.
     */
    val dialogState = MutableStateFlow(false)

    val actionFlow =
        DerivedFlow(
            6,
            a_2.s0(
                a_2.n0(playerInfoFlow),
                dialogState,
                ChapterDialogCombiner(this, null),
            ),
            this,
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            ChapterDialogState.Initial,
        )

    /**
     * combine emits only after all three sources have emitted once, so the button stays
     * CastButtonState.Initial until then.
     */
    val castState =
        combine(
            (castManager as CastManagerImpl).isConnected,
            (castManager as CastManagerImpl).hasLoadedMedia,
            a_2.n0(audioPlayerSettings),
            CastStateCombiner(4, null),
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            CastButtonState.Initial,
        )

    /**
     * Reads the player's own playbackState, not playbackStateFlow, and starts as true so content
     * is assumed present before the first emission.
     */
    val hasContent =
        a_2.s0(
            (audioPlayer as AudioPlayerState).playbackState,
            playerInfoFlow,
            HasContentCombiner(3, null),
        ).stateIn(
            viewModelScope,
            s1_2.a(),
            true,
        )

    init {
        // Runs after every property initialiser above, so the job sees every flow already built.
        viewModelScope.launch(block = ObservePlayerJob(this, null))
    }

    fun reportStoppedPlayback(stoppedReason: StoppedReason) {
        // A null current item gives isDownloaded false; a non-null item that is not a PlayingItem
        // throws ClassCastException.
        val currentState = playerUiState.value as PlayingItem?
        val isDownloaded = currentState?.isDownloaded ?: false

        // The stop reason becomes the exception message, and the download flag goes in the
        // accompanying text.
        cy.d_2.a
            .e(
                PlaybackStoppedException(stoppedReason.toString()),
                "Is the audio file downloaded: $isDownloaded",
            )
    }
}
