/*
 * Abstract Room database whose only member is the download DAO accessor.
 */
package com.jalvolin.storage.downloads.db

import androidx.room.RoomDatabase

abstract class DownloadFileDatabase : RoomDatabase() {
    abstract fun downloadFileDao(): DownloadDao
}
