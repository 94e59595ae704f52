/*
 * Holds the progress, an optional audio position and the text for a new bookmark.
 */
package app.bookmarks2

import R0.v_2

data class CreateUserBookmarkState(
    val progress: Double,
    val audioPosition: Long?,
    val text: v_2,
)
