package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * bookId is the key, so a book holds one rating. A new rating replaces the old.
 */
@Entity(tableName = "ratings")
internal data class Rating(@PrimaryKey val bookId: Int, val rating: Int)
