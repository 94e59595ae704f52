/*
 * Shows the bookmark list on the bookmark button. A null list disables the button, and the icon is
 * filled only when the list has entries.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.android.R

internal class BookmarkListObserver(private val fragment: FullScreenPlayerFragment) :
  (List<*>?) -> Unit {

  override fun invoke(bookmarks: List<*>?) {
    val binding = fragment.binding
    binding.audioPlayerBookmarkButton.isEnabled = bookmarks != null

    val drawable =
      if (bookmarks == null || bookmarks.isEmpty()) {
        R.drawable.ic_bookmark_20
      } else {
        R.drawable.ic_bookmark_filled_20
      }
    fragment.binding.audioPlayerBookmarkButton.setImageResource(drawable)
  }
}
