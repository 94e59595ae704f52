/*
 * Describes a cast session for the player. The Listener handed to setup receives the receiver's
 * position, state, metadata and session events. loadRemoteMedia starts a book at a position and
 * speed, and play, pause, seekTo, setPlaybackSpeed and stop control it. Two state flows expose the
 * device name and the connection state.
 */
package com.jalvolin.chromecast

import android.net.Uri
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import kotlinx.coroutines.flow.StateFlow

/** Loads and controls a book on a cast device and reports what the receiver plays. */
interface CastManager {
    val castDeviceName: StateFlow<String?>

    /**
     * isCastingAvailable tells from this value whether a cast device can be picked or is in use.
     */
    val castConnectionStateFlow: StateFlow<CastConnectionState>

    fun setup(listener: Listener)

    /**
     * The suppression silences the long-parameter-list warning, because the book's identity,
     * display data, start position, speed and tracks go in one call.
     */
    @Suppress("LongParameterList")
    fun loadRemoteMedia(
        bookId: Int,
        isbn: String,
        title: String,
        author: String,
        coverImage: Uri?,
        startPosition: Long,
        playbackSpeed: AudioPlayerPlaybackSpeed,
        tracks: ArrayList<Track>?,
    )

    fun play()

    fun pause()

    fun seekTo(positionMillis: Long)

    fun setPlaybackSpeed(speed: AudioPlayerPlaybackSpeed)

    fun stop()

    /** Receives the cast session's events. */
    interface Listener {
        fun onAudioPositionUpdated(audioPosition: AudioPlayerPosition)

        fun onAudioStateUpdated(playerState: AudioPlayerState)

        fun onError(e: CastLoadException)

        fun onMediaMetadataUpdated(metadata: CustomMediaMetadata)

        fun onPlaybackCanceled()

        fun onPlaybackFinished()

        fun onSessionConnected()

        fun onSessionDisconnected()
    }

    class CastLoadException(message: String) : Exception(message)

    class CastMediaErrorException(message: String) : Exception(message)
}
