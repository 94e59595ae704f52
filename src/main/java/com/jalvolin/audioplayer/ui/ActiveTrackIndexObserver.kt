package com.jalvolin.audioplayer.ui

/** Observer lambdas for player view model LiveData. */
internal class ActiveTrackIndexObserver(private val fragment: FullScreenPlayerFragment) :
  (Int) -> Unit {

  override fun invoke(index: Int) {
    // Indices arriving mid-scrub are dropped, not queued for later.
    if (!fragment.viewModel.isUserScrubbing.get()) {
      fragment.updateTrackLabel(index)
    }
  }
}
