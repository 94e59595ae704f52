package app.audioplayer.miniplayer

import app.audio.AudioAsset
import app.audioplayer.ConnectionState
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState

// The player is visible only with an asset, a connection and a known playback state
class PlayerVisibilityCombiner : suspend (ConnectionState, AudioPlaybackState, AudioAsset?) -> Boolean {
    override suspend fun invoke(
        connectionState: ConnectionState,
        playbackState: AudioPlaybackState,
        audioAsset: AudioAsset?
    ): Boolean {
        // Any missing condition hides the player, e.g. connected and playing with no asset gives
        // false.
        val hasAsset = audioAsset != null
        val isConnected = connectionState == ConnectionState.Connected
        val isStateKnown = playbackState != AudioPlaybackState.Unknown
        return hasAsset && isConnected && isStateKnown
    }
}
