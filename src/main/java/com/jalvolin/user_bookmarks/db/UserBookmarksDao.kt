/*
 * Room data access for user bookmarks, which are keyed by uuid and grouped by isbn. Inserts abort
 * on key conflicts, deletes go by uuid, by isbn or clear everything, and per-isbn reads come back
 * as a timestamp-ordered Flow. replaceUserBookmarks chains the isbn delete and the list insert.
 */
package com.jalvolin.user_bookmarks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserBookmarksDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertUserBookmark(bookmark: UserBookmarkEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertUserBookmarks(bookmarks: List<UserBookmarkEntity>)

    @Query("DELETE FROM user_bookmark WHERE uuid = :uuid")
    abstract suspend fun deleteUserBookmark(uuid: String)

    @Query("DELETE FROM user_bookmark")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM user_bookmark WHERE isbn = :isbn")
    abstract suspend fun deleteUserBookmarksByIsbn(isbn: String)

    @Query("SELECT * FROM user_bookmark WHERE isbn = :isbn ORDER BY timestamp ASC")
    abstract fun userBookmarks(isbn: String): Flow<List<UserBookmarkEntity>>

    @Query("SELECT * FROM user_bookmark WHERE uuid = :uuid")
    abstract fun find(uuid: String): UserBookmarkEntity

    /**
     * Runs as one transaction, so if the insert aborts on a conflict, the preceding isbn delete is
     * rolled back too.
     */
    @Transaction
    open suspend fun replaceUserBookmarks(isbn: String, list: List<UserBookmarkEntity>) {
        deleteUserBookmarksByIsbn(isbn)
        insertUserBookmarks(list)
    }
}
