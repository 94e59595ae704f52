package com.jalvolin.user_bookmarks.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalvolin.user_bookmarks.api.UserBookmark

@Dao
abstract class UserBookmarksDao {

    /**
     * ABORT makes a duplicate primary key throw instead of overwriting the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertUserBookmark(bookmark: UserBookmark)

    /**
     * A duplicate in the list throws, and Room rolls back the whole list insert.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertUserBookmarks(bookmarks: List<UserBookmark>)

    @Query("DELETE FROM UserBookmark WHERE id = :id")
    abstract suspend fun deleteUserBookmark(id: String)

    @Query("DELETE FROM UserBookmark")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM UserBookmark WHERE isbn = :isbn")
    abstract suspend fun deleteUserBookmarksByIsbn(isbn: String)

    /**
     * Oldest first. Room re-runs the query whenever the table changes.
     */
    @Query("SELECT * FROM UserBookmark WHERE isbn = :isbn ORDER BY timestamp ASC")
    abstract fun userBookMarks(isbn: String): LiveData<List<UserBookmark>>

    /**
     * Not suspend, so Room rejects calls made on the main thread.
     */
    @Query("SELECT * FROM UserBookmark WHERE id = :id")
    abstract fun find(id: String): UserBookmark

    /**
     * Delete and insert commit together. If the insert aborts on a duplicate, the deleted rows
     * come back.
     */
    @Transaction
    open suspend fun replaceUserBookmarks(isbn: String, list: List<UserBookmark>) {
        // Deleting first stops re-sent rows for this isbn from colliding with their stored copies.
        deleteUserBookmarksByIsbn(isbn)
        insertUserBookmarks(list)
    }
}
