/*
 * Implements the badge database for Room. Open-time work goes to a DatabaseCallback constructed
 * with this database, 6 and false. The invalidation tracker reports changes only to
 * user_badge_table. clearAllTables deletes that table's rows in a transaction, then checkpoints
 * and vacuums. badgeDao wires one DAO under a lock on first use and returns the same instance
 * afterwards.
 */
package com.jalvolin.storage.user_badges.db

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import badgedao.BadgeDao
import app.cast2.DaoInsertAdapter
import app.background.DatabaseCallback
import app.dispatch3.WorkSpecQuery

@Suppress("CAST_NEVER_SUCCEEDS") internal class BadgeDatabase_Impl : BadgeDatabase() {
    /**
     * Holds the cached DAO. It is volatile so that the lock-free read in badgeDao sees the DAO
     * only after it is fully wired.
     */
    @Volatile
    @JvmField
    var `_badgeDao`: BadgeDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The shared delegate handles schema creation, migration and validation for this database.
        val _openCallback = RoomOpenHelper(config, DatabaseCallback(this, 6, false),
                "d0abdbb30672b3ca1bdd3378c4750eaa", "d63505b4795e8fdb0b0313c831a7d7c9")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws if the configuration carries no open-helper factory.
        val _helper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow tables or views exist, so the tracker covers user_badge_table alone.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap(0), HashMap(0),
            "user_badge_table")

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        // Deferred foreign-key checks are used on API 21 and later, and enforcement is switched
        // off around the transaction on older versions.
        val _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE")
            }
            super.beginTransaction()
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            _db.execSQL("DELETE FROM `user_badge_table`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE")
            }
            // Flushes the WAL into the main file first. VACUUM is then skipped if an outer
            // transaction is still open, since it cannot run inside one.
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
        _typeConvertersMap.put(BadgeDao::class.java, emptyList())
        return _typeConvertersMap
    }

    override fun badgeDao(): BadgeDao {
        // Unlocked fast path; on a miss, the second check under the lock keeps concurrent first
        // calls from wiring two DAOs.
        `_badgeDao`?.let { return it }
        return synchronized(this) {
            if (`_badgeDao` == null) {
                // The DAO is wired with this database, its insert adapter and its prepared statement.
                val dao = BadgeDao()
                // All fields are assigned before the DAO is published to the volatile field, so no
                // caller ever sees a DAO with its database or statements unset.
                dao.database = this
                dao.insertAdapter = DaoInsertAdapter(this, 14)
                dao.preparedStatement = WorkSpecQuery(this, 10)
                `_badgeDao` = dao
            }
            `_badgeDao`!!
        }
    }
}
