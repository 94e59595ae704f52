package com.jalvolin.storage.downloads.db

import androidx.room.RoomDatabase
import app.download5.DownloadDao

/**
 * Room database with one DAO; DownloadFileDatabase_Impl supplies the instance.
 */
abstract class DownloadFileDatabase : RoomDatabase() {
    abstract fun downloadFileDao(): DownloadDao
}
