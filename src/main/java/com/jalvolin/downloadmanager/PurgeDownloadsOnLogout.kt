package com.jalvolin.downloadmanager

import com.jalvolin.downloadmanager.worker.JALVOLIN_DOWNLOAD_FILE_REGEXP
import com.jalvolin.downloadmanager.utils.DownloadFileUtils
import java.io.FilenameFilter
import timber.log.Timber

internal suspend fun purgeDownloadsOnLogout(manager: DownloadManager) {
    Timber.i("Purge downloads on logout, will stop and cancel ongoing downloads")
    manager.errorNotificationManager.notificationManager.cancel(3245798)
    manager.cancelOngoingDownloads()
    // Each cleanup step has its own try, so a database failure still lets file deletion run;
    // failures are only logged.
    try {
        manager.downloadLocalDataSource.deleteAll()
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to remove downloadFiles from database")
    }
    try {
        // An exception in one directory skips the rest. The first two directories match
        // JALVOLIN_DOWNLOAD_FILE_REGEXP and cacheDir only the ".bb_download" suffix. A null
        // listFiles result skips that directory, and failed deletes are ignored.
        val downloadDir = DownloadFileUtils.getDownloadsDir(manager.context)
        downloadDir.listFiles { _, name ->
            name?.matches(JALVOLIN_DOWNLOAD_FILE_REGEXP) == true
        }?.forEach { it.delete() }
        manager.context.filesDir.listFiles(FilenameFilter { _, name ->
            name?.matches(JALVOLIN_DOWNLOAD_FILE_REGEXP) == true
        })?.forEach { it.delete() }
        manager.context.cacheDir.listFiles(FilenameFilter { _, name ->
            name?.endsWith(".bb_download") == true
        })?.forEach { it.delete() }
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to remove downloaded files")
    }
}
