package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Uniqueness is enforced on primaryKey alone. Nothing here stops two rows sharing id and type.
 */
@Entity(tableName = "follow")
internal data class FollowEntity(
    @PrimaryKey val primaryKey: String,
    val id: Int,
    val displayText: String,
    val type: String
)
