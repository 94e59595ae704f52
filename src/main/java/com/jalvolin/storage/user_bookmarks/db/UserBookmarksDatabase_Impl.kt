/*
 * Supplies the concrete Room database. It builds the SQLite open helper from the configuration
 * Room passes in, tracks changes to the single user_bookmark table, and creates the bookmark DAO
 * lazily on first request. Room calls createOpenHelper and createInvalidationTracker during
 * initialisation, before any DAO is handed out.
 */
package com.jalvolin.storage.user_bookmarks.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import bookmarks.UserBookmarkDao
import database.DatabaseOpenDelegate
import migrations.IndexedMigration

@Suppress(names = arrayOf("DEPRECATION", "REDUNDANT_PROJECTION", "RedundantSuppression", "REMOVAL"))
class UserBookmarksDatabase_Impl : UserBookmarksDatabase() {
  /**
   * Built once on the first userBookmarkDao call; every later call returns that same instance.
   */
  private val userBookmarkDao_Impl: Lazy<UserBookmarkDao> = lazy {
    UserBookmarkDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback =
        RoomOpenHelper(config, DatabaseOpenDelegate(this, 7),
            "7bd1d3ebe436bcd29c62f0813912723e", "39e35703dc3c35d5c026b731d547e156")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws if the configuration carries no helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so invalidation observes only the user_bookmark table itself, with no
    // views mapped onto it.
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_bookmark")
  }

  public override fun clearAllTables() {
    // Clears user_bookmark with the foreign-key flag set to false.
    super.performClear(false, "user_bookmark")
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // The DAO is registered with an empty list, so it requires no type converters.
    _typeConvertersMap.put(UserBookmarkDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    // A single auto-migration is returned; the specs map is not read, which matches the empty spec
    // set above.
    _autoMigrations.add(IndexedMigration(1))
    return _autoMigrations
  }

  public override fun userBookmarkDao(): UserBookmarkDao = userBookmarkDao_Impl.value
}
