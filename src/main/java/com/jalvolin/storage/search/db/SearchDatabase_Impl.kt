/*
 * Implements the search database for Room. The open helper's inline delegate creates and drops the
 * recent_search_queries table and attaches the invalidation tracker whenever the database opens.
 * The tracker watches only that table. clearAllTables empties it in a transaction and then
 * checkpoints and vacuums. searchQueryDao builds one RecentSearchQueryDao_Impl on first use and
 * shares it among all callers.
 */
package com.jalvolin.storage.search.db

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("CAST_NEVER_SUCCEEDS") internal class SearchDatabase_Impl : SearchDatabase() {
    /**
     * Holds the cached DAO. It is volatile so that the unlocked read in searchQueryDao sees an
     * instance published under the lock.
     */
    @Volatile
    @JvmField
    var `_searchQueryDao`: RecentSearchQueryDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate creates the schema of version 5 and starts the invalidation tracker on open.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // With AUTOINCREMENT, SQLite never gives a new row the id of a deleted one, so ids
                // keep rising after rows are removed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_queries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `userId` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the identity hash in row 42 so that RoomOpenHelper can compare it with
                // the hash passed below on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '652a3255341069ee415f061307eb2beb')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `recent_search_queries`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Binds the invalidation tracker to this connection; without it, queries observing
                // recent_search_queries would not be refreshed after writes.
                internalInitInvalidationTracker(db)
            }
        },
                "652a3255341069ee415f061307eb2beb", "2535360ed65c4322b6f5f5a078077b14")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws if the configuration carries no open-helper factory.
        val _helper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    /**
     * Both maps are empty since there are no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap(0), HashMap(0),
            "recent_search_queries")

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        // API 21 and later defer foreign-key checks inside the transaction, while older versions
        // disable enforcement before it and re-enable it in finally.
        val _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE")
            }
            super.beginTransaction()
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            _db.execSQL("DELETE FROM `recent_search_queries`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE")
            }
            // A full WAL checkpoint flushes the deletions into the main file. VACUUM then runs
            // only if no transaction is still open, because it fails inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(RecentSearchQueryDao::class.java, emptyList())
        return _typeConvertersMap
    }

    override fun searchQueryDao(): RecentSearchQueryDao {
        // Takes the lock only on a miss, then checks again so that concurrent first calls create a
        // single instance.
        `_searchQueryDao`?.let { return it }
        return synchronized(this) {
            if (`_searchQueryDao` == null) {
                `_searchQueryDao` = RecentSearchQueryDao_Impl(this)
            }
            `_searchQueryDao`!!
        }
    }
}
