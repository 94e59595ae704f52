package com.jalvolin.android.player.license

import com.jalvolin.audioplayer.ui.AudioAsset

/**
 * Result used when the requested book is already the player's current asset.
 */
data class PrepareAudioBookAlreadyPlaying(
  val nowPlayingAudioAsset: AudioAsset
) : PrepareAudioBookResult()
