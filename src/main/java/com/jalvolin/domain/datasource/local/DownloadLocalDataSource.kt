/*
 * Declares local storage for DownloadFile records keyed by ISBN, kept as stored downloads and as a
 * separate queue. Reads come in three forms: one-shot suspend calls, Flow streams and LiveData.
 * Each form covers one ISBN, several ISBNs or all records. Progress and errors are written per
 * ISBN, and a bulk call resets downloads marked retryable.
 */
package com.jalvolin.domain.datasource.local

import androidx.lifecycle.LiveData
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import kotlinx.coroutines.flow.Flow

interface DownloadLocalDataSource {

    suspend fun insertDownloadFile(download: DownloadFile)

    suspend fun findByIsbn(isbn: String): DownloadFile?

    suspend fun deleteByIsbn(isbn: String)

    suspend fun deleteAll()

    suspend fun queueDownloadFile(download: DownloadFile)

    suspend fun downloadQueue(): List<DownloadFile>

    suspend fun downloadFiles(): List<DownloadFile>

    fun downloadFilesFlow(): Flow<List<DownloadFile>>

    /**
     * The emitted value is nullable, so the stream can report that no record matches the ISBN.
     */
    fun flowByIsbn(isbn: String): Flow<DownloadFile?>

    suspend fun findByIsbns(isbns: List<String>): List<DownloadFile>

    fun flowByIsbns(isbns: ArrayList<String>): Flow<List<DownloadFile>>

    fun liveDownloadFiles(): LiveData<List<DownloadFile>>

    fun liveByIsbn(isbn: String): LiveData<DownloadFile?>

    fun liveByIsbns(isbns: ArrayList<String>): LiveData<List<DownloadFile>>

    suspend fun updateProgress(isbn: String, totalDownloaded: Long, filesize: Long)

    suspend fun saveError(isbn: String, error: DownloadError?)

    suspend fun resetRetryableDownloads()
}
