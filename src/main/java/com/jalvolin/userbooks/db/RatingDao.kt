/*
 * Room DAO for ratings: it exposes one book's rating as both a Flow and LiveData over the same
 * query, with replacing inserts and a full delete.
 */
package com.jalvolin.userbooks.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RatingDao {
    @Query("SELECT * FROM ratings WHERE bookId = :bookId")
    abstract fun ratingFlow(bookId: Int): Flow<Rating?>

    /**
     * Holds null when no row matches; it updates while observed, with no coroutine needed.
     */
    @Query("SELECT * FROM ratings WHERE bookId = :bookId")
    abstract fun ratingLiveData(bookId: Int): LiveData<Rating?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRatings(ratings: List<Rating>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRating(rating: Rating)

    @Query("DELETE FROM ratings")
    abstract suspend fun deleteAllRatings()
}
