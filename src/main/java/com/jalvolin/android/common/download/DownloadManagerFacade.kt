/*
 * Wraps a DownloadManager so callers can query and control book downloads through one class,
 * mostly by forwarding each call unchanged. A few methods add logic on top. The book-level checks
 * fold over a BookModel's editions, and getFileSize reads the file system directly. startDownload
 * schedules a WorkManager job that syncs the user's bookmarks for each edition before adding that
 * edition to the manager's queue.
 */
package com.jalvolin.android.common.download

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.domain.download.model.DownloadQueueItem
import com.jalvolin.android.settings.BookFileInfo
import com.jalvolin.contributors.R
import com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker

import java.io.File

import timber.log.Timber

/**
 * The wrapped manager is a public property, so callers can also reach it directly without going
 * through the methods here.
 */
class DownloadManagerFacade(
    val downloadManager: DownloadManager,
    context: Context
) {

    val isNewDownloadManagerEnabled: Boolean =
        R.layout.isNewDownloadManagerEnabled(context)

    fun addListener(listener: DownloadManager.DownloadListener?) {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        downloadManager.addListener(listener)
    }

    fun cancelAllDownloads() {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        downloadManager.cancelAllDownloads()
    }

    fun getBookFileFromIsbn(isbn: String?, format: EditionFormat): File {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.getBookFileFromIsbn(isbn, format)
    }

    fun getDownloadQueue(): MutableList<DownloadQueueItem> {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.downloadQueue
    }

    /**
     * Returns 0 for a missing path rather than throwing, so callers cannot tell an absent file
     * from an empty one.
     */
    fun getFileSize(filePath: String) : Long
    {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        val file = File(filePath)
        return if (file.exists()) file.length() else 0
    }

    fun getProgress(): Int {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        // Yields -1 when nothing is current or the current item has no task, which keeps "no
        // download" distinct from 0% progress.
        return downloadManager.currentQueueItem?.task?.progress ?: -1
    }

    fun getQueueSize(): Int {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.queueSize
    }

    fun hasPendingDownloads(): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.hasPendingDownloads()
    }

    fun isAnyBookDownloaded(bookModel: BookModel): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        // A book with no editions list counts as not downloaded. any() also returns false for an
        // empty list and stops at the first downloaded edition.
        val editions = bookModel.editions ?: return false
        return editions.any { edition ->
            downloadManager.isBookDownloaded(edition.isbn, edition.format)
        }
    }

    fun isAudioBookDownloaded(bookModel: BookModel): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        // && short-circuits, so audiobookEdition is read only once hasAudioBook() has returned
        // true.
        return bookModel.hasAudioBook() && downloadManager.isBookDownloaded(
            bookModel.audiobookEdition.isbn,
            bookModel.audiobookEdition.format
        )
    }

    fun isBookDownloaded(isbn: String?, format: EditionFormat): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.isBookDownloaded(isbn, format)
    }

    fun isDownloading(): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.isDownloading
    }

    fun loadFileList(withPartial: Boolean): List<BookFileInfo> {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.loadFileList(withPartial)
    }

    fun removeDownloadedBook(bookModel: BookModel) {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        // Removes every edition the book lists, not just one format, so a book with both an ebook
        // and an audiobook edition loses both files.
        for (edition in bookModel.editions) {
            downloadManager.removeDownloadedBookEdition(bookModel, edition)
        }
    }

    fun removeListener(listener: DownloadManager.DownloadListener?) {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        downloadManager.removeListener(listener)
    }

    /**
     * Queues each edition of the book that is neither downloaded nor already downloading or
     * scheduled. Calling it twice for the same book therefore adds nothing the second time. For
     * each edition that does get queued, a bookmark-sync job is enqueued first.
     */
    fun startDownload(bookModel: BookModel) {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        for (edition in bookModel.editions) {
            if (!downloadManager.isBookDownloadingOrScheduledForDownload(edition.isbn)
                && !downloadManager.isBookDownloaded(edition.isbn, edition.format)
            ) {
                val context: Context = downloadManager.appContext
                val isbn: String = edition.isbn

                // Sync the user's bookmarks for this book before it is queued for download
                val workManager = WorkManager.getInstance(context)
                Timber.d("Sync user bookmarks")
                val data = workDataOf("isbn" to isbn)
                // The job waits for a connected network and carries the ISBN as its only input,
                // under the key "isbn". The tag lets other code look up or cancel these jobs as a
                // group.
                val request = OneTimeWorkRequestBuilder<DownloadUserBookmarksWorker>()
                    .addTag("DownloadUserBookmarksWorker")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(data)
                    .build()
                // The shared unique name with APPEND_OR_REPLACE queues this sync behind pending
                // ones, so every ISBN's request runs, one at a time.
                workManager.enqueueUniqueWork("download_user_bookmarks", ExistingWorkPolicy.APPEND_OR_REPLACE, request)

                // Enqueueing the sync does not wait for it to run, so the download task is queued
                // at once and may start before the bookmarks arrive.
                downloadManager.addQueuedDownloadTask(bookModel, edition, false)
            }
        }
    }

    /**
     * Per-ISBN overload of isDownloading(), answering for one book instead of for the manager as a
     * whole.
     */
    fun isDownloading(isbn: String): Boolean {
        if (isNewDownloadManagerEnabled) {
            TODO("Not yet implemented")
        }
        return downloadManager.isDownloading(isbn)
    }
}
