/*
 * Abstract Room database whose only member is the recent-search DAO accessor.
 */
package com.jalvolin.storage.search.db

import androidx.room.RoomDatabase

abstract class SearchDatabase : RoomDatabase() {
    abstract fun searchQueryDao(): RecentSearchQueryDao
}
