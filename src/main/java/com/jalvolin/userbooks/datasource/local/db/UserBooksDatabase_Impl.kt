/*
 * Implements UserBooksDatabase. It names the eight tables Room watches for changes, builds the
 * SQLite open helper from the given configuration, reports no automatic migrations, and registers
 * each DAO class with no required type converters. Every DAO accessor creates its DAO lazily, at
 * most once per database instance: it reads a volatile field without a lock, then checks again
 * under synchronized(this). Six DAOs take the database in their constructor. FinishedBookDao and
 * ReadBookDao are built with no arguments and then given the database and their insert, delete and
 * update adapters.
 */
package com.jalvolin.userbooks.datasource.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.BookmarkDao
import app.cast2.FinishedBookDao
import app.cast2.FollowDao
import dao.InsertAdapter
import dao.NarrationRatingDao
import dao.RatingDao
import dao.ReadBookDao
import dao.ReviewDao
import app.cast2.SavedBookDao
import persistence.StatementAdapter
import persistence.UserBooksOpenHelperDelegate

public class UserBooksDatabase_Impl : UserBooksDatabase() {
  /**
   * Volatile so that a DAO reference written under the lock is seen by threads that read the field
   * without taking the lock.
   */
  @Volatile
  var _bookmarkDao: BookmarkDao? = null

  @Volatile
  var _followDao: FollowDao? = null

  @Volatile
  var _narrationRatingDao: NarrationRatingDao? = null

  @Volatile
  var _readBookDao: ReadBookDao? = null

  @Volatile
  var _reviewDao: ReviewDao? = null

  @Volatile
  var _savedBookDao: SavedBookDao? = null

  @Volatile
  var _finishedBookDao: FinishedBookDao? = null

  @Volatile
  var _ratingDao: RatingDao? = null

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so no shadow tables or views are tracked, only the eight table names
    // passed below.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks", "saved_books", "ratings", "reviews",
        "narration_ratings", "finished_books", "read_books", "follows")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The open helper hands schema creation and opening to UserBooksOpenHelperDelegate, which
    // receives this database, together with the two fixed strings.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, UserBooksOpenHelperDelegate(this),
        "c6a14b24d716dbdb13120afea725dfc6", "bad79fe390ff937fcaed244386caeb49")
    // Both flags are false: useNoBackupDirectory and allowDataLossOnRecovery.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // Throws if the configuration carries no open-helper factory.
    val _db: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _db
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // A new empty list on each call, so Room applies no automatic migrations here.
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO class is mapped to an empty list, meaning no type converter is required for any of
    // them.
    _typeConvertersMap.put(BookmarkDao::class.java, emptyList())
    _typeConvertersMap.put(FollowDao::class.java, emptyList())
    _typeConvertersMap.put(NarrationRatingDao::class.java, emptyList())
    _typeConvertersMap.put(ReadBookDao::class.java, emptyList())
    _typeConvertersMap.put(ReviewDao::class.java, emptyList())
    _typeConvertersMap.put(SavedBookDao::class.java, emptyList())
    _typeConvertersMap.put(FinishedBookDao::class.java, emptyList())
    _typeConvertersMap.put(RatingDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun bookmarkDao(): BookmarkDao {
    if (_bookmarkDao != null) {
      return _bookmarkDao!!
    } else {
      // The second null check under the lock stops two threads that both saw null from creating
      // two DAOs. The thread that waits reuses the one already stored.
      return synchronized(this) {
        if (_bookmarkDao == null) {
          _bookmarkDao = BookmarkDao(this)
        }
        _bookmarkDao!!
      }
    }
  }

  public override fun savedBookDao(): SavedBookDao {
    if (_savedBookDao != null) {
      return _savedBookDao!!
    } else {
      return synchronized(this) {
        if (_savedBookDao == null) {
          _savedBookDao = SavedBookDao(this)
        }
        _savedBookDao!!
      }
    }
  }

  public override fun ratingDao(): RatingDao {
    if (_ratingDao != null) {
      return _ratingDao!!
    } else {
      return synchronized(this) {
        if (_ratingDao == null) {
          _ratingDao = RatingDao(this)
        }
        _ratingDao!!
      }
    }
  }

  public override fun reviewDao(): ReviewDao {
    if (_reviewDao != null) {
      return _reviewDao!!
    } else {
      return synchronized(this) {
        if (_reviewDao == null) {
          _reviewDao = ReviewDao(this)
        }
        _reviewDao!!
      }
    }
  }

  public override fun narrationRatingDao(): NarrationRatingDao {
    if (_narrationRatingDao != null) {
      return _narrationRatingDao!!
    } else {
      return synchronized(this) {
        if (_narrationRatingDao == null) {
          _narrationRatingDao = NarrationRatingDao(this)
        }
        _narrationRatingDao!!
      }
    }
  }

  public override fun finishedBookDao(): FinishedBookDao {
    if (_finishedBookDao != null) {
      return _finishedBookDao!!
    } else {
      return synchronized(this) {
        if (_finishedBookDao == null) {
          // apply finishes setting the database and all three adapters before the assignment, so
          // no caller can get this DAO from the field half configured.
          _finishedBookDao = FinishedBookDao().apply {  this@apply.db = this@UserBooksDatabase_Impl; this@apply.insertAdapter = InsertAdapter(this@UserBooksDatabase_Impl, 3); this@apply.deleteAdapter = StatementAdapter(this@UserBooksDatabase_Impl, 12); this@apply.updateAdapter = StatementAdapter(this@UserBooksDatabase_Impl, 13)}
        }
        _finishedBookDao!!
      }
    }
  }

  public override fun readBookDao(): ReadBookDao {
    if (_readBookDao != null) {
      return _readBookDao!!
    } else {
      return synchronized(this) {
        if (_readBookDao == null) {
          // Configured the same way as FinishedBookDao, with its own adapter arguments, before it
          // is stored.
          _readBookDao = ReadBookDao().apply {  this@apply.db = this@UserBooksDatabase_Impl; this@apply.insertAdapter = InsertAdapter(this@UserBooksDatabase_Impl, 4); this@apply.deleteAdapter = StatementAdapter(this@UserBooksDatabase_Impl, 14); this@apply.updateAdapter = StatementAdapter(this@UserBooksDatabase_Impl, 15)}
        }
        _readBookDao!!
      }
    }
  }

  public override fun followDao(): FollowDao {
    if (_followDao != null) {
      return _followDao!!
    } else {
      return synchronized(this) {
        if (_followDao == null) {
          _followDao = FollowDao(this)
        }
        _followDao!!
      }
    }
  }
}
