package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal abstract class ReviewDao {
    /**
     * Neither suspend nor a Flow, so it blocks the caller. Room rejects it on the main thread
     * unless main-thread queries are allowed. Returns null when there is no review.
     */
    @Query("SELECT * FROM reviews WHERE bookId = :bookId")
    abstract fun reviewForBookId(bookId: Int): ReviewEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReviews(reviews: List<ReviewEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReview(review: ReviewEntity)

    @Query("DELETE FROM reviews")
    abstract suspend fun deleteAllReviews()

    /**
     * Also blocking, unlike the suspend deletes above.
     */
    @Query("DELETE FROM reviews WHERE bookId = :bookId")
    abstract fun deleteReview(bookId: Int)
}
