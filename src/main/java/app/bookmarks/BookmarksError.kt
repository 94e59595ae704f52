/*
 * Wraps a failure's throwable as a bookmarks result.
 */
package app.bookmarks

data class BookmarksError(val throwable: Throwable) : BookmarksResult() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
