/*
 * Marks selection mode as on and carries the currently selected bookmarks.
 */
package app.bookmarks2

import com.jalvolin.domainmodels.user_bookmarks.UserBookmark

data class Enabled(val selectedBookmarks: List<UserBookmark>) : BookmarkSelection()
