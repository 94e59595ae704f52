/*
 * Room row in table "user_bookmark", keyed by uuid, holding an ISBN, progress and timestamp, with
 * nullable comment and audio and ebook positions.
 */
package com.jalvolin.user_bookmarks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_bookmark"
)
data class UserBookmarkEntity(
  @PrimaryKey
  @JvmField val uuid: String,
  @JvmField val isbn: String,
  @JvmField val progress: Double,
  @JvmField val timestamp: String,
  @JvmField val comment: String?,
  @JvmField val audioBookPosition: Long?,
  @JvmField val ebookPosition: String?,
)
