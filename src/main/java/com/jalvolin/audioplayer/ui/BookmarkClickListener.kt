/*
 * Opens the bookmarks dialog for the current playback point when the bookmark button is clicked,
 * then reports an open_bookmarks analytics event. The position handed to the dialog combines the
 * now-playing asset's isbn, the latest audio progress and the playback speed.
 */
package com.jalvolin.audioplayer.ui

import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import com.jalvolin.audioplayer.databinding.FullScreenPlayerFragmentBinding
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.user_bookmarks.ui.UserBookmarksAudioPosition
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import timber.log.Timber

internal class BookmarkClickListener(
  private val binding: FullScreenPlayerFragmentBinding,
  private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

  override fun onClick(v: View) {
    Timber.d("Button is enabled: %s", binding.audioPlayerBookmarkButton.isEnabled)
    // If any value is missing (no asset, no isbn, no progress or an unknown play state), the click
    // ends silently with no dialog and no event.
    val asset = fragment.viewModel.nowPlayingAsset.value ?: return
    val isbn = asset.isbn ?: return

    val trackProgress = fragment.viewModel.audioProgress.value ?: return

    val isPlaying = fragment.viewModel.isPlaying.value ?: return
    // A paused player is bookmarked with a playback rate of zero
    val speed = if (isPlaying) {
      // While playing, a missing speed also ends the click with nothing shown.
      fragment.viewModel.playbackSpeed.value?.toDouble() ?: return
    } else {
      0.0
    }

    val bookProgress = trackProgress.position

    // createdAt is taken from time since boot, not from wall-clock time.
    val curPosition =
      UserBookmarksAudioPosition(
        isbn = isbn,
        position = bookProgress,
        duration = trackProgress.duration,
        playbackFactor = speed,
        createdAt = SystemClock.elapsedRealtime()
      )

    UserBookmarksDialog().apply {
      arguments = bundleOf("audioPosition" to curPosition)
    }.showSingle(fragment.childFragmentManager, "UserBookmarksDialog")

    fragment.tracker.trackEvent(
      JalvoLinAnalyticsEvent(
        "open_bookmarks",
        mapOf(
          "schema_version" to 1
        )
    ))
  }
}
