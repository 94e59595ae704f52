/*
 * Rebuilds the stored download rows from the files in the app's private files directory. Existing
 * rows are deleted, then each matching file with a parsed id and a known extension becomes a
 * DownloadFile and is inserted.
 */
package app.download.migration

import android.content.Context
import app.download.DownloadFileNameFilter
import app.download4.DownloadCacheFiles
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import mapper.toDownloadId
import persistence.DownloadLocalDataSource
import sync.DownloadStore
import timber.log.Timber

class DownloadFileMigrator(
  val context: Context,
) {
  suspend fun migrateIfNeeded(localDataSource: DownloadLocalDataSource) {
    Timber.d("migration: started")
    // The cast throws if the data source is not a DownloadStore, and it does so before any rows
    // are deleted.
    val downloadStore = localDataSource as DownloadStore
    downloadStore.dao.deleteAll()
    val files = context.filesDir
      .listFiles(DownloadFileNameFilter(3))
    var resources = ArrayList<DownloadFile>()
    files?.forEach { file ->
      // The download id is the second group of the cached file name
      val id = DownloadCacheFiles.fileNameRegex
        .find(file.name)
        ?.groupValues
        ?.get(2)

      // Files with any other extension get no type and are skipped.
      val type = when (file.extension) {
        "epub" -> FileType.EBook
        "aac", "mp3", "mp4" -> FileType.AudioBook
        else -> null
      }

      var resource: DownloadFile? = null
      if (id != null && type != null) {
        // Size and downloadedSize both take the file length, so each migrated file counts as fully
        // downloaded.
        resource = DownloadFile(
          id,
          file.absolutePath,
          type,
          lastModified = file.lastModified(),
          size = file.length(),
          downloadedSize = file.length(),
        )
      }

      if (resource != null) {
        resources.add(resource)
      }
    }
    resources.forEach { resource ->
      downloadStore.dao.insert(resource.toDownloadId())
    }
    Timber.d("migration: finished")
  }
}
