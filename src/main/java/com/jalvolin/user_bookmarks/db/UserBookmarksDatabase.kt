/*
 * Room database at schema version 2 holding only the user_bookmark table, exposed through
 * userBookmarkDao. Room upgrades version 1 to 2 automatically.
 */
package com.jalvolin.user_bookmarks.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

@Database(
    version = 2,
  autoMigrations = [
    AutoMigration(from = 1, to = 2, spec = UserBookmarksDatabase.RemoveLinksAutoMigration::class),
  ],
  entities = [
    UserBookmarkEntity::class,
  ]
)
abstract class UserBookmarksDatabase : RoomDatabase() {
  abstract fun userBookmarkDao(): UserBookmarksDao

  /**
   * Spec for the 1→2 auto-migration. It declares no annotations or callbacks, so Room builds the
   * migration from the schema difference alone.
   */
  class RemoveLinksAutoMigration : AutoMigrationSpec
}
