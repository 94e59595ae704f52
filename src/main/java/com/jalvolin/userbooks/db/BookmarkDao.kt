/*
 * Room DAO for Bookmark rows keyed by bookId. It offers one-shot suspend reads, Flows that emit
 * again when the table changes, and inserts that replace any row with the same bookId.
 */
package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BookmarkDao {

    @Transaction
    @Query("select * from Bookmark")
    abstract suspend fun allBookmarks(): List<Bookmark>

    @Transaction
    @Query("select * from Bookmark")
    abstract fun bookmarksFlow(): Flow<List<Bookmark>>

    @Transaction
    @Query("select * from Bookmark where bookId = :bookId")
    abstract fun bookmarkFlow(bookId: Int): Flow<Bookmark?>

    /**
     * Returns null when no bookmark exists for bookId, which the sanitizer treats as no progress.
     */
    @Transaction
    @Query("select * from Bookmark where bookId = :bookId")
    abstract suspend fun getBookmark(bookId: Int): Bookmark?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBookmark(bookmark: Bookmark)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBookmarks(bookmarks: List<Bookmark>)

    /**
     * Deleting a bookId with no row changes nothing and raises no error.
     */
    @Query("delete from Bookmark where bookId = :bookId")
    abstract suspend fun deleteBookmark(bookId: Int)

    @Query("delete from Bookmark")
    abstract suspend fun deleteAllBookmarks()
}
