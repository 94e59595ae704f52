/*
 * Logs each change in play state and stores it in the binding's isPlaying flag.
 */
package com.jalvolin.audioplayer.ui

import timber.log.Timber

internal class IsPlayingObserver(private val fragment: FullScreenPlayerFragment) :
  (Boolean) -> Unit {

  override fun invoke(isPlaying: Boolean) {
    timber.log.Timber.v("isPlaying: %s", isPlaying)
    val binding = fragment.binding
    binding.isPlaying = isPlaying
  }
}
