/*
 * Room DAO for the download_files table, whose rows are looked up by isbn. It answers queries and
 * also drives the download queue. Entries are queued or re-queued in read-then-REPLACE
 * transactions that stamp a new queuedTimestamp and clear both error and bypassQueue, and
 * downloadQueue then returns the pending rows oldest first. Progress and errors are written back
 * the same way: the method reads the row, copies it with the new fields and inserts the copy over
 * the old row.
 */
package com.jalvolin.storage.downloads.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.isRetryable
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@Dao
abstract class DownloadDao {

    /**
     * The given entity is inserted as it is only when no row exists for its isbn. Otherwise the
     * stored row is re-queued, not the argument, so the other fields of the new entity are never
     * written.
     */
    @Transaction
    open suspend fun queueDownloadFile(entity: DownloadFileEntity) {
        val isbn = entity.isbn
        val existing = findByIsbn(isbn)
        if (existing == null) {
            // No existing entity, enqueue new entity
            Timber.d("Queuing download: $entity")
            insertDownloadFile(entity)
        } else {
            // reset any error
            reQueueDownload(existing)
        }
    }

    @Transaction
    open suspend fun reQueueDownload(entity: DownloadFileEntity) {
        // downloadQueue sorts by queuedTimestamp ascending, so the fresh timestamp places this entry
        // after older ones. The REPLACE insert overwrites the stored row.
        insertDownloadFile(entity.copy(queuedTimestamp = System.currentTimeMillis(), bypassQueue = false, error = null))
    }

    /**
     * The scan and all re-queues commit together in one transaction. Rows with a retryable error
     * get a fresh timestamp and a cleared error, which returns them to downloadQueue. Rows with no
     * error, or with a non-retryable error, are left unchanged.
     */
    @Transaction
    open suspend fun resetRetryableDownloads() {
        val downloadsRetryOnStart = downloadFiles().filter { it.error?.isRetryable == true }
        downloadsRetryOnStart.forEach { reQueueDownload(it) }
    }

    /**
     * Does nothing when no row matches the isbn. Passing null clears the error, which lets the row
     * appear in downloadQueue again if its size and bypassQueue conditions also hold.
     */
    @Transaction
    open suspend fun saveError(isbn: String, error: DownloadError?) {
        findByIsbn(isbn)
            ?.copy(error = error)
            ?.also { insertDownloadFile(it) }
    }

    /**
     * Overwrites fileSize with total on every call and does nothing when no row matches the isbn.
     * For example, progress 500 with total 2000 still meets downloadQueue's size condition because
     * 500 < 2000.
     */
    @Transaction
    open suspend fun updateProgress(isbn: String, progress: Long, total: Long) {
        findByIsbn(isbn)
            ?.copy(progress = progress, fileSize = total)
            ?.also { insertDownloadFile(it) }
    }

    /**
     * The LiveData and Flow variants re-emit the whole table whenever Room sees a change to
     * download_files.
     */
    @Query("SELECT * FROM download_files")
    abstract fun liveDownloadFiles(): LiveData<List<DownloadFileEntity>>

    @Query("SELECT * FROM download_files")
    abstract fun downloadFilesFlow(): Flow<List<DownloadFileEntity>>

    /**
     * Selects unfinished rows that have no error and do not bypass the queue. A fileSize of 0
     * counts as an unknown size and always passes; otherwise progress must be below fileSize, so a
     * row at 2000 of 2000 drops out. Rows with the same queuedTimestamp are ordered by type,
     * descending.
     */
    @Query("SELECT * FROM download_files WHERE (fileSize = 0 OR progress < fileSize) AND error IS NULL AND bypassQueue = 0 ORDER BY queuedTimestamp, type DESC")
    abstract suspend fun downloadQueue(): List<DownloadFileEntity>

    @Query("SELECT * FROM download_files")
    abstract suspend fun downloadFiles(): List<DownloadFileEntity>

    @Query("SELECT * FROM download_files WHERE isbn = :isbn")
    abstract suspend fun findByIsbn(isbn: String): DownloadFileEntity?

    @Query("SELECT * FROM download_files WHERE isbn = :isbn")
    abstract fun liveByIsbn(isbn: String): LiveData<DownloadFileEntity?>

    @Query("SELECT * FROM download_files WHERE isbn = :isbn")
    abstract fun flowByIsbn(isbn: String): Flow<DownloadFileEntity?>

    /**
     * Room binds one parameter per list element, so an empty list returns no rows.
     */
    @Query("SELECT * FROM download_files WHERE isbn IN (:isbns)")
    abstract fun liveByIsbns(isbns: ArrayList<String>): LiveData<List<DownloadFileEntity>>

    @Query("SELECT * FROM download_files WHERE isbn IN (:isbns)")
    abstract fun flowByIsbns(isbns: ArrayList<String>): Flow<List<DownloadFileEntity>>

    @Query("SELECT * FROM download_files WHERE isbn IN (:isbns)")
    abstract suspend fun findByIsbns(isbns: List<String>): List<DownloadFileEntity>

    /**
     * REPLACE deletes any conflicting row and inserts this one; every update method in this DAO
     * writes its changes through this call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDownloadFile(downloadFile: DownloadFileEntity)

    @Query("DELETE from download_files WHERE isbn = :isbn")
    abstract suspend fun deleteByIsbn(isbn: String)

    @Query("DELETE from download_files")
    abstract suspend fun deleteAll()
}
