/*
 * Contract for a playback client: it exposes observable state, position, duration, asset, stop
 * reasons, newer-bookmark events and connection status, plus transport commands.
 * AudioPlayerMediaConnection implements it by forwarding commands to a media session and feeding
 * these values from controller callbacks.
 */
package com.jalvolin.audioplayer.client

import androidx.lifecycle.LiveData
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import kotlinx.coroutines.flow.StateFlow

interface AudioPlayer {

    val liveAudioPlayerState: LiveData<AudioPlayerState>

    val audioPlayerState: AudioPlayerState

    val liveAudioPlayerPosition: LiveData<AudioPlayerPosition>

    /**
     * Null until a position is known and after a stop.
     */
    val audioPlayerPosition: AudioPlayerPosition?

    val assetDuration: LiveData<Long?>

    val audioPlayerPlaybackSpeed: AudioPlayerPlaybackSpeed

    val nowPlayingAsset: LiveData<AudioAsset?>

    val playerStopped: LiveData<Event<PlayerStoppedReason>>

    val newerRemoteBookMark: LiveData<Event<Long>>

    val connectionStatus: StateFlow<ConnectionStatus>

    fun play()

    fun pause()

    fun togglePlayback()

    /**
     * In AudioPlayerMediaConnection this flag is named forceConsumption and decides whether the
     * progress handler is told to force consumption.
     */
    fun stop(resetAudioSession: Boolean)

    /**
     * The implementation names the second parameter playbackStartingPosition, so calls that pass
     * it by name must use that name.
     */
    fun prepare(
        asset: AudioAsset,
        startPositionMs: Long
    )

    fun seekTo(newPositionMs: Long)

    fun setPlaybackSpeed(playbackSpeed: Float)

    fun setVolume(volume: Float)

    /**
     * The implementation forwards this only while the browser is connected and drops it otherwise.
     */
    fun setSeekTime(seekTime: Int)
}
