/*
 * Rebuilds the download table from files already in the app's private files directory, and
 * separately stores a migrated flag in private shared preferences.
 */
package com.jalvolin.downloadmanager.utils

import android.content.Context
import com.jalvolin.downloadmanager.db.DownloadDao
import com.jalvolin.downloadmanager.db.DownloadFile
import com.jalvolin.downloadmanager.db.FileType
import com.jalvolin.downloadmanager.worker.JALVOLIN_DOWNLOAD_FILE_REGEXP
import timber.log.Timber

class DownloadedFilesLegacyMigration(
    private val context: Context
) {
    /**
     * Clears the database and writes all legacy downloaded files found on disk into it.
     */
    suspend fun migrateFromOldDownloads(downloadedFileDao: DownloadDao) {
        // The table is emptied before any file is read, so a failure while listing or inserting
        // leaves it partly or fully empty.
        Timber.d("migration: started")
        // Empty database
        downloadedFileDao.deleteAll()
        // Extract all downloaded files from file-system
        val downloadedFiles = context.filesDir.listFiles { _, fileName ->
            JALVOLIN_DOWNLOAD_FILE_REGEXP.matches(fileName)
        }?.mapNotNull {
            // A null list from listFiles, as when the directory cannot be read, falls back to an
            // empty list, so the table ends empty.
            val result = JALVOLIN_DOWNLOAD_FILE_REGEXP.find(it.name)
            val userAndFile = result?.groupValues?.get(2)
            // Extension matching is case-sensitive: "book.epub" becomes EBook, while "book.MP3" or
            // a name with no dot gets null and is skipped.
            val fileType = when (it.name.substringAfterLast('.', "")) {
                "aac" -> FileType.AudioBook
                "mp3" -> FileType.AudioBook
                "mp4" -> FileType.AudioBook
                "epub" -> FileType.EBook
                else -> null
            }
            if (userAndFile != null && fileType != null) {
                DownloadFile(
                    userAndFile,
                    null,
                    it.lastModified(),
                    it.name,
                    100,
                    it.length(),
                    fileType
                )
            } else {
                null
            }
        } ?: listOf()
        // Insert all those
        for (file in downloadedFiles) {
            // Inserts run one at a time in directory-listing order.
            downloadedFileDao.insertDownloadFile(file)
        }
        Timber.d("migration: finished")
    }

    fun setDownloadsHaveBeenMigrated(value: Boolean, commitSync: Boolean) {
        val preferenceKey = "downloadManager.migrated.value"
        val filesKey = "downloadManager.prefs"

        // commitSync picks commit(), which writes before returning, over apply(), which writes in
        // the background.
        val prefs = context.getSharedPreferences(filesKey, Context.MODE_PRIVATE)
        with(prefs.edit()) {
            putBoolean(preferenceKey, value)
            if (commitSync) {
                commit()
            } else {
                apply()
            }
        }
    }
}
