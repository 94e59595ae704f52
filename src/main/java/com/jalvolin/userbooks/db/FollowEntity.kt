/*
 * Row of the follow table, keyed by a separate string rather than by id and type.
 */
package com.jalvolin.userbooks.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "follow")
data class FollowEntity(
    @PrimaryKey @JvmField val primaryKey: String,
    @JvmField val id: Int,
    @JvmField val displayText: String,
    @JvmField val type: String
)
