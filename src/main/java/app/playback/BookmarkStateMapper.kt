/*
 * Builds a BookmarkState from an asset, a player position and the playback state.
 */
package app.playback

import app.audio.AudioAsset
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition

/**
 * Speed is kept only while Playing, so Paused at 1.5f stores 0.0 and Playing at 1.5f stores 1.5,
 * widened to Double.
 */
fun bookmarkState(
    asset: AudioAsset,
    position: AudioPlayerPosition,
    playbackState: AudioPlaybackState,
    speed: Float
) = BookmarkState(
    asset.isbn,
    position.currentPositionMs,
    position.durationMs,
    (playbackState.takeIf { it == AudioPlaybackState.Playing }?.let { speed } ?: 0f).toDouble()
)
