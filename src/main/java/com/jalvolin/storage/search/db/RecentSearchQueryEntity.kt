/*
 * Room row for one recent search, keyed only by id.
 */
package com.jalvolin.storage.search.db

import androidx.room.Entity

@Entity(primaryKeys = ["id"])
data class RecentSearchQueryEntity(
    @JvmField val id: Int,
    @JvmField val query: String,
    @JvmField val userId: Int,
)
