package com.jalvolin.storage.search.db

import androidx.room.Entity

/**
 * Only id is the key, so equal ids from different users replace each other.
 */
@Entity(primaryKeys = ["id"])
data class RecentSearchQueryEntity(
    val id: Int,
    val query: String,
    val userId: Int,
)
