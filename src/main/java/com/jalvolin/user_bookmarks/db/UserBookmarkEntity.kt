package com.jalvolin.user_bookmarks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_bookmarks"
)
/**
 * Keyed by uuid; several rows may share one isbn.
 */
data class UserBookmarkEntity(
  @PrimaryKey
  val uuid: String,
  val isbn: String,
  val progress: Double,
  val timestamp: String,
  val comment: String?,
  val audioBookPosition: Long?,
  val ebookPosition: String?,
)
