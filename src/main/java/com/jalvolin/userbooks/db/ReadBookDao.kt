/*
 * Room DAO for read_books: a book counts as read while its bookId row exists, and that row is
 * observed as a flow, added by replacing inserts, and removed one at a time or all at once.
 */
package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ReadBookDao {

    /**
     * Emits null while the book has no row, and emits again on table changes.
     */
    @Query("SELECT * FROM read_books WHERE bookId = :id")
    abstract fun readBookLiveData(id: Int): Flow<ReadBook?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReadBooks(continues: List<ReadBook>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReadBook(readBook: ReadBook)

    @Query("DELETE FROM read_books WHERE bookId = :id")
    abstract suspend fun deleteReadBook(id: Int)

    @Query("DELETE FROM read_books")
    abstract suspend fun deleteAllReadBooks()
}
