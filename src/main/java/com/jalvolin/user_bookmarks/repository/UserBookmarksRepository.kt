/*
 * Contract for a bookmark store: observe bookmarks for an ISBN as a flow, refresh one ISBN, add a
 * bookmark, or remove one by UUID.
 */
package com.jalvolin.user_bookmarks.repository

import com.jalvolin.domainmodels.UserBookmark
import kotlinx.coroutines.flow.Flow

interface UserBookmarksRepository {
    fun getUserBookmarks(isbn: String): Flow<List<UserBookmark>>

    suspend fun updateUserBookmarks(isbn: String)

    suspend fun addUserBookmark(bookmark: UserBookmark)

    suspend fun removeUserBookmark(uuid: String)
}
