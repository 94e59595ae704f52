package com.jalvolin.storage.search.db

import androidx.room.RoomDatabase
import searchdao.SearchQueryDao

/**
 * Room database with one DAO; SearchDatabase_Impl supplies the instance.
 */
abstract class SearchDatabase : RoomDatabase() {
    abstract fun searchQueryDao(): SearchQueryDao
}
