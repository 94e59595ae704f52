/*
 * Playback-error stop reason: message, position in ms, and an asset to recover with, which is null
 * for premium-required errors.
 */
package com.jalvolin.audioplayer.client

import com.jalvolin.audioplayer.ui.AudioAsset

data class StoppedPlaybackError(
    val errorMessage: String,
    val playbackPosition: Long,
    val recoverAsset: AudioAsset?
): PlayerStoppedReason()
