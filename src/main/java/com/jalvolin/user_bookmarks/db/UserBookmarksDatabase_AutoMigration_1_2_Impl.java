/*
 * Moves user_bookmark from schema version 1 to 2 by rebuilding the table. It creates the new
 * layout under a temporary name, copies the rows, drops the old table, renames the new one, and
 * then restores the progress index.
 */
package com.jalvolin.user_bookmarks.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UserBookmarksDatabase_AutoMigration_1_2_Impl extends Migration {
    public final UserBookmarksDatabase.RemoveLinksAutoMigration callback;

    public UserBookmarksDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
        this.callback = new UserBookmarksDatabase.RemoveLinksAutoMigration();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_user_bookmark` (`uuid` TEXT NOT NULL, `isbn` TEXT NOT NULL, `progress` REAL NOT NULL, `timestamp` TEXT NOT NULL, `comment` TEXT, `audiobookposition` INTEGER, `ebookposition` TEXT, PRIMARY KEY(`uuid`))");
        // Only these seven columns are copied by name, so any other column of the old table is
        // lost; an old row with NULL in a column that is now NOT NULL makes this insert fail and
        // the migration throw.
        database.execSQL("INSERT INTO `_new_user_bookmark` (`ebookposition`,`isbn`,`progress`,`comment`,`audiobookposition`,`uuid`,`timestamp`) SELECT `ebookposition`,`isbn`,`progress`,`comment`,`audiobookposition`,`uuid`,`timestamp` FROM `user_bookmark`");
        database.execSQL("DROP TABLE `user_bookmark`");
        database.execSQL("ALTER TABLE `_new_user_bookmark` RENAME TO `user_bookmark`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_bookmark_progress` ON `user_bookmark` (`progress`)");
        this.callback.getClass();
    }
}
