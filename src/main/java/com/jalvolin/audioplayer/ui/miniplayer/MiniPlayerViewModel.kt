/*
 * Exposes the audio player's state as streams for the mini player, each shared as state in the
 * view model's scope under the default sharing policy. Position, duration, sleep timer and queue
 * come straight from the player state. The player's playback flow is wrapped once and mapped into
 * progress and speed. The play state joins the current position with a shared copy of the playback
 * flow, and the enabled state joins the player state, position and duration. The mini-player
 * setting is read from the settings repository, and events come from a channel the view model
 * creates itself.
 */
package com.jalvolin.audioplayer.ui.miniplayer

import androidx.lifecycle.ViewModel

import combiners.FlowCombiner

import events.EventChannel

import flows.FlowUtils

import mapping.FlowMapper

import player.AudioPlayer
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState

import playstate.PlayState

import queues.QueueStream

import repositories.AudioPlayerSettingsRepository

import scopes.ViewModelScopes

import settings.AudioPlayerSettingsRepositoryImpl

import streams.DataStream
import streams.EventStream
import streams.SharingPolicies
import streams.StateStream

import transform.FlowTransformer

class MiniPlayerViewModel(
    val audioPlayer: AudioPlayer,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository
) : ViewModel() {
    val currentPosition: StateStream
    val duration: StateStream
    val progress: StateStream
    val playbackSpeed: StateStream
    val sleepTimer: DataStream
    val isMiniPlayerEnabled: StateStream
    val eventChannel: EventChannel
    val events: EventStream
    val queue: QueueStream
    val playState: StateStream
    val isEnabled: StateStream

    init {
        val state = audioPlayer as AudioPlayerState
        currentPosition = state.currentPosition
        duration = state.duration
        val playback = state.playbackFlow
        // Shared source for the progress and speed states
        val playbackUpdates = FlowUtils.wrapFlow(playback)
        // Null until the first playback update passes through the mapper.
        progress = FlowUtils.shareAsState(
            FlowMapper(playbackUpdates, 27),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            null
        )
        // Starts at 0.0f until the mapped playback flow emits.
        playbackSpeed = FlowUtils.shareAsState(
            FlowUtils.wrapFlow(FlowMapper(playbackUpdates, 28)),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            0.0f
        )
        sleepTimer = state.sleepTimer
        // Shares the raw playback flow once, starting at null, so the play state below combines
        // with this shared copy rather than with the unshared flow.
        val playbackState = FlowUtils.shareAsState(
            playback,
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            null
        )
        isMiniPlayerEnabled = FlowUtils.shareAsState(
            (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).miniPlayerEnabled,
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            false
        )
        eventChannel = EventChannel()
        events = FlowUtils.asEventStream(eventChannel.receiveEvents())
        queue = state.queue
        // Reads as Play until the combined position and playback flow first emits.
        playState = FlowUtils.shareAsState(
            FlowUtils.combineTwo(currentPosition, playbackState, FlowTransformer(25, null)),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            PlayState.Play
        )
        isEnabled = FlowUtils.shareAsState(
            FlowUtils.combineThree(state.playerState, currentPosition, duration, FlowCombiner(4, null)),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.defaultPolicy(),
            false
        )
    }
}
