package com.jalvolin.android.utils

import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalvolin.android.common.build_conf.BuildConfHelper
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import timber.log.Timber

class DestructiveMigrationCallback : RoomDatabase.Callback() {
    /**
     * Room calls this when it has dropped and recreated tables. It is reported as a warning
     * carrying the database version.
     */
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        Timber.newRelic(
            Log.WARN,
            "Destructive migration error",
            Exception("Destructive migration"),
            NewRelicLog(
                extras = mapOf(
                    "dbVersion" to db.version,
                ),
            ),
        )
    }
}

/**
 * Release builds drop and recreate the tables when a migration is missing, reporting it through
 * DestructiveMigrationCallback; debug builds keep Room's failure, so a missing migration shows up
 * during development.
 */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.fallbackToDestructiveMigrationInProduction(): RoomDatabase.Builder<T> =
    if (BuildConfHelper.isDebugBuild) {
        this
    } else {
        fallbackToDestructiveMigration(true).addCallback(DestructiveMigrationCallback())
    }
