/*
 * Rebuilds the stored download records from book files already on disk. It first wipes the data
 * source, then lists the files in the app's files directory whose names match the download
 * pattern. Each file becomes a DownloadFile record, and the records are inserted one at a time.
 */
package com.jalvolin.downloadmanager.migration

import android.content.Context
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.worker.JALVOLIN_DOWNLOAD_FILE_REGEXP
import timber.log.Timber

class DownloadedFilesLegacyMigration(val context: Context) {

  /**
   * Clears the stored download records and rebuilds them from the downloaded book files
   * found in the app's files directory.
   */
  suspend fun migrateFromOldDownloads(localDataSource: DownloadLocalDataSource) {
    Timber.d("migration: started")

    // Records are cleared before the scan, so entries whose files are gone are dropped.
    localDataSource.deleteAll()

    val files = context.filesDir.listFiles { _, name ->
      JALVOLIN_DOWNLOAD_FILE_REGEXP.matches(name)
    }

    // listFiles returns null if the directory can't be read, and orEmpty then gives an empty list.
    val downloadFiles: List<DownloadFile> = files?.mapNotNull { file ->
      val bookId = JALVOLIN_DOWNLOAD_FILE_REGEXP.find(file.name)?.groupValues?.get(2)
      // Any other extension gives a null type. For example, a matching name ending in .pdf is
      // skipped.
      val type = when (file.extension) {
        "aac", "mp3", "mp4" -> FileType.AudioBook
        "epub" -> FileType.EBook
        else -> null
      }
      if (bookId != null && type != null) {
        // progress is set equal to fileSize.
        return@mapNotNull DownloadFile(
          isbn = bookId,
          fileName = file.absolutePath,
          type = type,
          queuedTimestamp = file.lastModified(),
          fileSize = file.length(),
          progress = file.length(),
        )
      } else {
        return@mapNotNull null
      }
    }.orEmpty()

    downloadFiles.forEach {
      localDataSource.insertDownloadFile(it)
    }

    Timber.d("migration: finished")
  }
}
