/*
 * Carries a list of bookmarks as a successful bookmarks result.
 */
package app.bookmarks

import com.jalvolin.domainmodels.user_bookmarks.UserBookmark

data class BookmarksSuccess(val bookmarks: List<UserBookmark>) : BookmarksResult() {
    override fun toString(): String = "Success(bookmarks=$bookmarks)"
}
