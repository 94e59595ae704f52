/*
 * Pairs a Room DAO for the reviews table with two Compose helpers that map each LargeButtonType to
 * a background color and a text color from the current MaterialTheme. Review lookups and single
 * deletes block the caller, while inserts and the full delete suspend.
 */
package com.jalvolin.userbooks.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.utils.LargeButtonType

@Dao
abstract class ReviewDao {
    /**
     * Not suspending and returns a plain value, so the query runs on the calling thread; null
     * means the book has no review.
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
     * Blocking like reviewForBookId, and Room rejects it on the main thread unless the database
     * allows main-thread queries.
     */
    @Query("DELETE FROM reviews WHERE bookId = :bookId")
    abstract fun deleteReview(bookId: Int)
}

@Composable
fun LargeButtonType.backgroundColor(): Color {
    // The when has no else branch, so adding a LargeButtonType breaks compilation until it is
    // mapped here and in textColor.
    return when (this) {
        LargeButtonType.Bordered -> MaterialTheme.colors.background
        LargeButtonType.Filled -> MaterialTheme.colors.onBackground
        LargeButtonType.Signature -> MaterialTheme.colors.primary
        LargeButtonType.Destructive -> Red
    }
}

@Composable
fun LargeButtonType.textColor(): Color {
    return when (this) {
        LargeButtonType.Bordered -> MaterialTheme.colors.onBackground
        // Filled text contrasts with its onBackground fill: white in light themes, black in dark
        // ones.
        LargeButtonType.Filled -> {
            if (MaterialTheme.colors.isLight) {
                White
            } else {
                Black
            }
        }
        LargeButtonType.Signature -> MaterialTheme.colors.onPrimary
        // Stays black on the Red Destructive fill whatever the theme.
        LargeButtonType.Destructive -> Black
    }
}
