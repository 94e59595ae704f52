/*
 * Room row holding one rating per book, keyed by bookId.
 */
package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ratings")
data class Rating(@PrimaryKey @JvmField val bookId: Int, @JvmField val rating: Int)
