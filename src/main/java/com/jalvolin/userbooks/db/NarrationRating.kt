/*
 * Room row holding one narration rating per book, keyed by bookId.
 */
package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "narration_ratings")
data class NarrationRating(@PrimaryKey @JvmField val bookId: Int, @JvmField val rating: Int)
