/*
 * Room DAO for narration_ratings: it reads one book's rating as a flow, inserts one or many
 * ratings by replacing, and deletes all.
 */
package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class NarrationRatingDao {
    /**
     * Emits null while the book has no rating, and emits again on table changes.
     */
    @Query("SELECT * FROM narration_ratings WHERE bookId = :id")
    abstract fun flowById(id: Int): Flow<NarrationRating?>

    /**
     * REPLACE overwrites an existing rating with the same bookId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertList(narrationRatings: List<NarrationRating>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(narrationRating: NarrationRating)

    @Query("DELETE FROM narration_ratings")
    abstract suspend fun deleteAll()
}
