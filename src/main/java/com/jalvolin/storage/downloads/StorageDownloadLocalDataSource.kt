package com.jalvolin.storage.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalvolin.common.flow.throttleLatest
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.storage.downloads.db.DownloadDao
import com.jalvolin.storage.downloads.db.DownloadFileEntity
import com.jalvolin.storage.downloads.db.toDownloadFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StorageDownloadLocalDataSource(
    private val dao: DownloadDao,
) : DownloadLocalDataSource {

    override fun downloadFilesFlow(): Flow<List<DownloadFile>> =
        dao.downloadFilesFlow().map { list -> list.map { it.toDownloadFile() } }

    override suspend fun downloadFiles(): List<DownloadFile> =
        dao.downloadFiles().map { it.toDownloadFile() }

    /**
     * The conversion runs again on every list the DAO LiveData emits, so observers only ever see
     * domain objects.
     */
    override fun liveDownloadFiles(): LiveData<List<DownloadFile>> =
        dao.liveDownloadFiles().map { list -> list.map { it.toDownloadFile() } }

    /**
     * Progress and size reach the DAO unchecked; any validation of their ranges has to happen
     * before this call.
     */
    override suspend fun updateProgress(isbn: String, progress: Long, fileSize: Long) =
        dao.updateProgress(isbn, progress, fileSize)

    override suspend fun saveError(isbn: String, error: DownloadError?) =
        dao.saveError(isbn, error)

    override suspend fun deleteAll() = dao.deleteAll()

    override suspend fun deleteByIsbn(isbn: String) = dao.deleteByIsbn(isbn)

    /**
     * When no row matches the ISBN, the safe call emits null instead of failing.
     */
    override fun flowByIsbn(isbn: String): Flow<DownloadFile?> =
        dao.flowByIsbn(isbn).map { it?.toDownloadFile() }

    /**
     * This is the only stream passed through throttleLatest with 250 before conversion, so the
     * mapping runs only on emissions that get past the throttle.
     */
    override fun flowByIsbns(isbns: ArrayList<String>): Flow<List<DownloadFile>> =
        dao
            .flowByIsbns(isbns)
            .throttleLatest(250)
            .map { it.map { fileEntity -> fileEntity.toDownloadFile() } }

    /**
     * Copies every DownloadFile field into the entity; a new field added to DownloadFile must be
     * added here and in queueDownloadFile.
     */
    override suspend fun insertDownloadFile(file: DownloadFile): Unit =
        dao.insertDownloadFile(
            DownloadFileEntity(
                isbn = file.isbn,
                fileName = file.fileName,
                type = file.type,
                bypassQueue = file.bypassQueue,
                queuedTimestamp = file.queuedTimestamp,
                progress = file.progress,
                fileSize = file.fileSize,
                error = file.error,
            )
        )

    override fun liveByIsbn(isbn: String): LiveData<DownloadFile?> =
        dao.liveByIsbn(isbn).map { it?.toDownloadFile() }

    override fun liveByIsbns(isbns: ArrayList<String>): LiveData<List<DownloadFile>> =
        dao.liveByIsbns(isbns).map { list -> list.map { it.toDownloadFile() } }

    override suspend fun findByIsbn(isbn: String): DownloadFile? =
        dao.findByIsbn(isbn)?.toDownloadFile()

    override suspend fun findByIsbns(isbns: List<String>): List<DownloadFile> =
        dao.findByIsbns(isbns).map { it.toDownloadFile() }

    /**
     * Builds the same entity as insertDownloadFile; the two differ only in the DAO method that
     * receives it.
     */
    override suspend fun queueDownloadFile(file: DownloadFile) =
        dao.queueDownloadFile(
            DownloadFileEntity(
                isbn = file.isbn,
                fileName = file.fileName,
                type = file.type,
                bypassQueue = file.bypassQueue,
                queuedTimestamp = file.queuedTimestamp,
                progress = file.progress,
                fileSize = file.fileSize,
                error = file.error,
            )
        )

    override suspend fun downloadQueue(): List<DownloadFile> =
        dao.downloadQueue().map { it.toDownloadFile() }

    /**
     * Which downloads count as retryable is decided entirely by the DAO.
     */
    override suspend fun resetRetryableDownloads() = dao.resetRetryableDownloads()
}
