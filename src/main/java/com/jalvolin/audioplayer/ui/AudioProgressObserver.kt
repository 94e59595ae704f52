/*
 * Pushes each player position into the binding as progress text and seek bar position, except
 * while the user is dragging the seek bar.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.audioplayer.model.AudioPlayerPositionUi

internal class AudioProgressObserver(private val fragment: FullScreenPlayerFragment) :
  (AudioPlayerPositionUi) -> Unit {

  override fun invoke(progress: AudioPlayerPositionUi) {
    val binding = fragment.binding
    if (!fragment.viewModel.isUserScrubbing.get()) {
      binding.audioProgress = progress.toAudioProgressView(binding.root.context)
      binding.seekBarProgress = progress.toSeekBarPosition()
    }
  }
}
