/*
 * Implements the download database for Room. createOpenHelper builds the SQLite helper; its inline
 * delegate creates, drops and validates the single download_file table, keyed by isbn, and
 * attaches invalidation tracking each time the database opens. The invalidation tracker watches
 * only that table. clearAllTables empties the table in a transaction, then checkpoints and vacuums
 * the file. downloadFileDao builds one DownloadDao_Impl on first use and returns it to every later
 * caller, and the migration and converter hooks declare nothing beyond an empty converter entry
 * for the DAO.
 */
package com.jalvolin.storage.downloads.db

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("CAST_NEVER_SUCCEEDS") internal class DownloadFileDatabase_Impl : DownloadFileDatabase() {
    /**
     * Holds the cached DAO. It is volatile so that a DAO published under the lock in
     * downloadFileDao is visible to threads that take the unlocked fast path.
     */
    @Volatile
    @JvmField
    var `_downloadDao`: DownloadDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate creates the schema of version 3 and starts the invalidation tracker on open.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_file` (`isbn` TEXT NOT NULL, `file_name` TEXT NOT NULL, `type` TEXT NOT NULL, `bypass_queue` INTEGER NOT NULL, `queued_timestamp` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`isbn`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the identity hash. RoomOpenHelper reads it on open and compares it
                // with the hash passed to its constructor below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8905dce3fe087c577f10042ce5b97ca5')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `download_file`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Attaches the invalidation tracker to the newly opened connection; without this,
                // observers of download_file would not learn of writes.
                internalInitInvalidationTracker(db)
            }

            // Builds the expected TableInfo from the entity's eight columns and compares it with
            // what TableInfo.read finds in the file. Any mismatch in a column's name, type, NOT
            // NULL flag or primary-key position gives a failed result whose message prints both
            // versions.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsDownloadFile = HashMap<String, TableInfo.Column>(8)
                // isbn alone has primary-key position 1, while every other column has 0, which
                // matches PRIMARY KEY(`isbn`) in the CREATE statement.
                _columnsDownloadFile.put("isbn", TableInfo.Column("isbn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("bypass_queue", TableInfo.Column("bypass_queue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("queued_timestamp", TableInfo.Column("queued_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadFile.put("file_size", TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // error is the only column with notNull false, which matches the only column
                // created without NOT NULL.
                _columnsDownloadFile.put("error", TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDownloadFile = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDownloadFile = HashSet<TableInfo.Index>(0)
                val _infoDownloadFile = TableInfo("download_file", _columnsDownloadFile, _foreignKeysDownloadFile, _indicesDownloadFile)
                val _existingDownloadFile = TableInfo.read(db, "download_file")
                if (_infoDownloadFile != _existingDownloadFile) {
                    return RoomOpenHelper.ValidationResult(false, "download_file.\n Expected:\n" + _infoDownloadFile + "\n Found:\n" + _existingDownloadFile)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        },
                "8905dce3fe087c577f10042ce5b97ca5", "f5402c306fb0332df640e846b4edead6")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws if the configuration carries no open-helper factory.
        val _helper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    /**
     * Both maps are empty because there are no shadow tables or views, so download_file is the
     * only table whose changes are reported.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap(0), HashMap(0),
            "download_file")

    override fun clearAllTables() {
        // Throws when called on the main thread, because deleting every row and then running
        // VACUUM blocks.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        // On API 21 and later, foreign-key checks are deferred inside the transaction. Older
        // versions instead switch enforcement off before the transaction and back on in finally.
        val _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE")
            }
            super.beginTransaction()
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            _db.execSQL("DELETE FROM `download_file`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE")
            }
            // Runs a full WAL checkpoint so the deletions reach the main file before VACUUM
            // rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped if an enclosing transaction
            // is still open after endTransaction.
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
        _typeConvertersMap.put(DownloadDao::class.java, emptyList())
        return _typeConvertersMap
    }

    override fun downloadFileDao(): DownloadDao {
        // The fast path skips the lock. On a miss, the field is checked again under the lock, so
        // two first calls that race still create only one DownloadDao_Impl.
        `_downloadDao`?.let { return it }
        return synchronized(this) {
            if (`_downloadDao` == null) {
                `_downloadDao` = DownloadDao_Impl(this)
            }
            `_downloadDao`!!
        }
    }
}
