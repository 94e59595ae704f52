/*
 * Stop reason for a playback error, with its position and an optional asset.
 */
package app.audioplayer

import app.audio.AudioAsset

data class StoppedPlaybackError(
    val errorMessage: String,
    val playbackPosition: Long,
    val recoverAsset: AudioAsset?,
) : PlayerStopReason()
