/*
 * Implements the owned-editions database for Room. Open-time work goes to a DatabaseCallback
 * constructed with this database, 4 and false rather than to an inline delegate. The invalidation
 * tracker covers only owned_editions_table. clearAllTables empties that table in a transaction and
 * then checkpoints and vacuums. ownedEditionsDao wires the DAO once under a lock and reuses it
 * afterwards.
 */
package com.jalvolin.storage.purchases.db

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.owned.OwnedEditionsDao
import app.cast2.DaoInsertAdapter
import app.background.DatabaseCallback
import app.dispatch3.WorkSpecQuery

@Suppress("CAST_NEVER_SUCCEEDS") internal class OwnedEditionsDatabase_Impl : OwnedEditionsDatabase() {
    /**
     * Holds the cached DAO. It is volatile so that threads reading it without the lock see the DAO
     * only after it is fully wired.
     */
    @Volatile
    @JvmField
    var `_ownedEditionsDao`: OwnedEditionsDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The shared delegate handles schema creation, migration and validation for this database.
        val _openCallback = RoomOpenHelper(config, DatabaseCallback(this, 4, false),
                "55eb3bb32c8813539a7ccca9317a4e84", "4f37e906e8ee515d9f22daf4ead11d17")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws if the configuration carries no open-helper factory.
        val _helper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow tables or views exist, so only owned_editions_table produces change notifications.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap(0), HashMap(0),
            "owned_editions_table")

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        // Foreign-key checks are deferred inside the transaction on API 21 and later, and switched
        // off around it on older versions.
        val _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE")
            }
            super.beginTransaction()
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            _db.execSQL("DELETE FROM `owned_editions_table`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE")
            }
            // Checkpoints the WAL before VACUUM, which is skipped while any outer transaction
            // remains open.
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
        _typeConvertersMap.put(OwnedEditionsDao::class.java, emptyList())
        return _typeConvertersMap
    }

    override fun ownedEditionsDao(): OwnedEditionsDao {
        // Returns the cached DAO without locking. Otherwise the field is checked again under the
        // lock so that only one DAO is built.
        `_ownedEditionsDao`?.let { return it }
        return synchronized(this) {
            if (`_ownedEditionsDao` == null) {
                // The DAO is wired with this database, its insert adapter and its prepared statements.
                val dao = OwnedEditionsDao()
                // Every field is set before the DAO is stored in the volatile field, so no caller
                // ever receives a partly wired DAO.
                dao.database = this
                dao.insertAdapter = DaoInsertAdapter(this, 12)
                dao.preparedStatement = WorkSpecQuery(this, 7)
                dao.secondPreparedStatement = WorkSpecQuery(this, 8)
                `_ownedEditionsDao` = dao
            }
            `_ownedEditionsDao`!!
        }
    }
}
