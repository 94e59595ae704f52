/*
 * Sets up, checks and opens the SQLite store for user bookmarks. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 2 that creates one table with a progress index and
 * records an identity hash. The delegate checks the on-disk table against an expected TableInfo
 * and passes lifecycle events to registered callbacks. Opening stores the database handle and
 * starts an invalidation tracker on that single table. One version 1 to 2 auto-migration is
 * supplied, and the DAO is built lazily, once per instance, under double-checked locking.
 */
package com.jalvolin.user_bookmarks.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserBookmarksDatabase_Impl extends UserBookmarksDatabase {
  // Volatile so that the unlocked first read in userBookmarkDao sees an instance fully built
  // inside the lock.
  public volatile UserBookmarksDao_Impl _userBookmarksDao;

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The first hash string passed after the delegate must equal the one createAllTables writes
    // into room_master_table, because RoomOpenHelper compares the stored and expected hashes when
    // it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uuid is the TEXT primary key, and comment and both position columns are nullable; the
        // validation map below must describe the same shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_bookmark` (`uuid` TEXT NOT NULL, `isbn` TEXT NOT NULL, `progress` REAL NOT NULL, `timestamp` TEXT NOT NULL, `comment` TEXT, `audiobookposition` INTEGER, `ebookposition` TEXT, PRIMARY KEY(`uuid`))");
        // A non-unique index on progress, which must also be in the validation index set, or
        // onValidateSchema rejects the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_bookmark_progress` ON `user_bookmark` (`progress`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, however often the tables
        // are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bd1d3ebe436bcd29c62f0813912723e')");
      }

      @Override
      public final void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the data table is dropped; callbacks hear of the destructive migration after the
        // drop.
        db.execSQL("DROP TABLE IF EXISTS `user_bookmark`");
        // mCallbacks is null when no callbacks were registered, so each dispatch loop checks it
        // first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public final void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored before the tracker starts and before callbacks run, so any
        // callback's onOpen can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column is given a name, a type, a not-null flag, a primary-key position (1 for
        // uuid, 0 elsewhere), no default value, and a created-from flag.
        final HashMap<String, TableInfo.Column> _columnsUserBookmark = new HashMap<String, TableInfo.Column>(7);
        _columnsUserBookmark.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsUserBookmark.put("isbn", new TableInfo.Column("isbn", "TEXT", true, 0, null, 1));
        _columnsUserBookmark.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        _columnsUserBookmark.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsUserBookmark.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
        _columnsUserBookmark.put("audiobookposition", new TableInfo.Column("audiobookposition", "INTEGER", false, 0, null, 1));
        _columnsUserBookmark.put("ebookposition", new TableInfo.Column("ebookposition", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBookmark = new HashSet<TableInfo.Index>(1);
        _indicesUserBookmark.add(new TableInfo.Index("index_user_bookmark_progress", false, Arrays.asList("progress"), Arrays.asList("ASC")));
        final TableInfo _infoUserBookmark = new TableInfo("user_bookmark", _columnsUserBookmark, _foreignKeysUserBookmark, _indicesUserBookmark);
        // Reads the live table's columns, foreign keys and indices; any mismatch, such as a
        // missing progress index or a nullable isbn, fails with both descriptions in the message.
        final TableInfo _existingUserBookmark = TableInfo.read(db, "user_bookmark");
        if (!_infoUserBookmark.equals(_existingUserBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "user_bookmark(com.jalvolin.user_bookmarks.db.UserBookmarkEntity).\n"
                  + " Expected:\n" + _infoUserBookmark + "\n"
                  + " Found:\n" + _existingUserBookmark);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7bd1d3ebe436bcd29c62f0813912723e", "39e35703dc3c35d5c026b731d547e156");
    final Context _context = config.context;
    // The SQLite helper configuration needs a context, so a null one stops creation here with
    // IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // false means no foreign-key handling, which matches a schema with no foreign keys; all rows
    // of user_bookmark are deleted.
    super.performClear(false, "user_bookmark");
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps are empty and only user_bookmark is
    // watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_bookmark");
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO maps to an empty list because it needs no type converters.
    _typeConvertersMap.put(UserBookmarksDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The spec map is not read, since the set of required specs is empty.
    return Arrays.asList(new Migration[]{new UserBookmarksDatabase_AutoMigration_1_2_Impl()});
  }

  @Override
  public final UserBookmarksDao userBookmarkDao() {
    // Fast path without locking; the second null check inside the lock stops two threads from each
    // building a DAO.
    if (_userBookmarksDao != null) {
      return _userBookmarksDao;
    } else {
      synchronized(this) {
        if(_userBookmarksDao == null) {
          _userBookmarksDao = new UserBookmarksDao_Impl(this);
        }
        return _userBookmarksDao;
      }
    }
  }
}
