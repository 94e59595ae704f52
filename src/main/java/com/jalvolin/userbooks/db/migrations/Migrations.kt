/*
 * Upgrades the local Room schema one version at a time from 1 to 6, each Migration holding the SQL
 * for one step. Room chains steps whose start and end versions connect the installed version to
 * the target, so a database at version 3 runs 3→4, 4→5 and 5→6 in that order. Three steps reshape
 * the reviews table, so each later step assumes the columns left by the earlier ones.
 */
package com.jalvolin.userbooks.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    @JvmField
    val ALL_MIGRATIONS: Array<Migration> =
        arrayOf(
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    val statement =
                        """
                        CREATE TABLE narration_ratings (
                             book_id INTEGER PRIMARY KEY NOT NULL,
                             rating INTEGER NOT NULL
                         )
                        """.trimIndent()
                    database.execSQL(statement)
                }
            },
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    val statement =
                        """
                        CREATE TABLE reviews (
                             id TEXT PRIMARY KEY NOT NULL,
                             book_id INTEGER NOT NULL,
                             review TEXT NOT NULL,
                             title TEXT NOT NULL,
                             author TEXT NOT NULL,
                             created_at TEXT NOT NULL
                         )
                        """.trimIndent()
                    database.execSQL(statement)
                }
            },
            object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    val statement =
                        """
                        CREATE TABLE follows (
                             primary_key TEXT PRIMARY KEY NOT NULL,
                             id INTEGER NOT NULL,
                             display_text TEXT NOT NULL,
                             type TEXT NOT NULL
                         )
                        """.trimIndent()
                    database.execSQL(statement)
                }
            },
            object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The columns are nullable with no default, so existing rows get NULL; SQLite
                    // cannot ADD COLUMN as NOT NULL without a default.
                    database.execSQL("ALTER TABLE reviews ADD COLUMN book_rating INTEGER;")
                    database.execSQL("ALTER TABLE reviews ADD COLUMN narration_rating INTEGER;")
                    database.execSQL("ALTER TABLE reviews ADD COLUMN upvote_count INTEGER;")
                }
            },
            object : Migration(5, 6) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Rebuilds reviews with book_id alone as its primary key; no other column is
                    // copied across.
                    database.execSQL("CREATE TABLE new_reviews (book_id INTEGER PRIMARY KEY NOT NULL)")
                    // DISTINCT is needed because book_id was not unique before: rows with book_id
                    // 7, 7 and 9 become rows 7 and 9, where a plain copy would break the primary
                    // key.
                    database.execSQL(
                        """
                        INSERT INTO new_reviews (book_id)
                        SELECT DISTINCT book_id FROM reviews
                        """.trimIndent()
                    )
                    // The drop must come first, since the name reviews stays taken until then.
                    database.execSQL("DROP TABLE reviews")
                    database.execSQL("ALTER TABLE new_reviews RENAME TO reviews")
                }
            },
        )
}
