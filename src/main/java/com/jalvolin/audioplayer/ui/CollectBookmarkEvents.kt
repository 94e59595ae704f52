/*
 * Suspends while collecting bookmark events and seeks to each one's position. Events of other
 * types, or with null fields, are skipped.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.user_bookmarks.ui.UserBookmarkEvent

internal suspend fun FullScreenPlayerFragment.collectBookmarkEvents() {
  userBookmarksViewModel.eventReceiver.collect { bookmarkEvent ->
    (bookmarkEvent as? UserBookmarkEvent)
      ?.bookmark
      ?.audioBookPosition
      ?.toLong()
      ?.let { viewModel.seekTo(it, true) }
  }
}
