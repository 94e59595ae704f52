/*
 * Wraps a list of UserBookmark values as one response object.
 */
package com.jalvolin.domainmodels.user_bookmarks

data class UserBookmarksResponse(
    val userBookmarks: List<UserBookmark>,
)
