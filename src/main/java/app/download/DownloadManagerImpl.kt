/*
 * Keeps the local download table and the files on disk in step, and exposes that table as LiveData
 * streams filtered by download status. Downloads passed to queueDownloads are written to the data
 * source and run by a single unique WorkManager job. Ebooks are fetched directly by downloadEbook
 * after a license lookup. Deletion removes every on-disk copy and cache file for an ISBN before
 * its row and chapters. Failures are sorted into DownloadError kinds, stored with markFailed and
 * shown through one shared error notification, which is cleared once no failed rows remain.
 */
package app.download

import android.content.Context
import android.system.ErrnoException
import android.system.OsConstants
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.bookmark.UserBookmarkManager
import app.cap.CapStatus
import app.badge.NetworkRequest2
import app.collections.DownloadManager
import persistence.DownloadLocalDataSource
import app.download.util.LicenseUtils
import app.download.util.getDownloadStatus
import app.download4.DownloadCacheFiles
import app.download4.DownloadProgressReporter
import app.download4.FileDownloader
import app.livedata.ConsumableEvent
import app.files.downloadFileName
import app.files.downloadsDirectory
import app.download.migration.DownloadFileMigrator
import app.bookstate.BookNotifier
import app.bookstate.BroadcastStateHolder
import app.dispatch3.OwnedEditionsSync
import app.book.repository.ChapterRepository
import app.book.repository.LicenseRepository
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domainmodels.isEbookOwnable
import com.jalvolin.downloadmanager.R
import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.MissingFormatArgumentException
import kotlin.coroutines.CoroutineContext
import retrofit2.HttpException
import timber.log.Timber

/**
 * Implements CoroutineScope itself, so deleteAllDownloads, cancelOrRemoveDownloads and
 * queueDownloads launch their database work on the IO dispatcher and return at once.
 */
class DownloadManagerImpl(
    private val context: Context,
    private val downloadLocalDataSource: DownloadLocalDataSource,
    private val workManager: WorkManager,
    private val fileDownloader: FileDownloader,
    private val bookLicenseRepository: LicenseRepository,
    private val errorNotificationManager: BroadcastStateHolder,
    private val downloadProgressNotificationManager: BookNotifier,
    private val userBookmarkManager: UserBookmarkManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val networkRequest: NetworkRequest2,
    private val chapterRepository: ChapterRepository,
    private val ownedEditionsSync: OwnedEditionsSync,
) : DownloadManager,
    CoroutineScope {

    /**
     * True while at least one row is in progress; distinctUntilChanged stops observers from firing
     * on table updates that leave this value unchanged.
     */
    val isDownloading: LiveData<Boolean>

    /**
     * True while any row has an error status, and deduplicated the same way.
     */
    val hasFailedDownloads: LiveData<Boolean>

    val downloadsInProgress: LiveData<List<DownloadFile>>

    val downloadsQueued: LiveData<List<DownloadFile>>

    val downloadsFailed: LiveData<List<DownloadFile>>

    val downloadedFiles: LiveData<List<DownloadFile>>

    val downloadedIsbns: LiveData<List<String>>

    /**
     * All streams derive from one observed table, and each emission is filtered again by status,
     * so rows move between lists as their status changes. For example, a row going from queued to
     * in progress leaves downloadsQueued and enters downloadsInProgress on the next emission.
     */
    init {
        val downloadFiles = downloadLocalDataSource.observeDownloadFiles()
        isDownloading = downloadFiles.map { list -> list.any { it.getDownloadStatus() == DownloadInProgress } }.distinctUntilChanged()
        hasFailedDownloads = downloadFiles.map { list -> list.any { it.getDownloadStatus() is DownloadErrorState } }.distinctUntilChanged()
        downloadsInProgress = downloadFiles.map { list -> list.filter { it.getDownloadStatus() == DownloadInProgress } }
        downloadsQueued = downloadFiles.map { list -> list.filter { it.getDownloadStatus() == DownloadQueued } }
        downloadFiles.map { list -> list.filter { it.getDownloadStatus() == DownloadQueued }.map { it.isbn } }
        downloadsFailed = downloadFiles.map { list -> list.filter { it.getDownloadStatus() is DownloadErrorState } }
        downloadFiles.map { list -> list.filter { it.getDownloadStatus() is DownloadErrorState }.map { it.isbn } }
        downloadedFiles = downloadFiles.map { list -> list.filter { it.getDownloadStatus() == DownloadFileAvailable } }
        // Only the ISBNs of completed rows, for callers that do not need the full records.
        downloadedIsbns = downloadFiles.map { list -> list.filter { it.getDownloadStatus() == DownloadFileAvailable }.map { it.isbn } }
    }

    /**
     * Backing field written with postValue from background coroutines; handleDownloadError posts
     * domain exceptions here, wrapped as ConsumableEvent.
     */
    private val _errorEvents = MutableLiveData<ConsumableEvent>()
    val errorEvents: LiveData<ConsumableEvent> = _errorEvents

    override fun deleteAllDownloads() {
        // Cancels the shared worker before rows and files are removed; unlike
        // cancelOrRemoveDownloads, nothing enqueues it again afterwards.
        workManager.cancelUniqueWork("jalvolin-download-worker")
        launch {
            downloadLocalDataSource.getAllDownloads().forEach { downloadFile ->
                deleteDownload(downloadFile)
            }
        }
    }

    override suspend fun deleteDownload(isbn: String) {
        // An unknown ISBN is ignored without error.
        val download = downloadLocalDataSource.getDownloadByIsbn(isbn) ?: return
        deleteDownload(download)
    }

    override suspend fun deleteDownload(download: DownloadFile) {
        // Every status, including completed, ends in the same full cleanup, so callers can delete
        // without checking the state first.
        when (download.getDownloadStatus()) {
            DownloadQueued,
            DownloadInProgress,
            is DownloadErrorState,
            -> deleteDownloadFiles(context, download.isbn)
            DownloadFileAvailable -> deleteDownloadFiles(context, download.isbn)
        }
    }

    override fun cancelOrRemoveDownloads(isbns: List<String>) {
        if (isbns.isEmpty()) return

        // The running worker is cancelled because it may be handling one of these ISBNs; it is
        // started again below only if other work remains.
        workManager.cancelUniqueWork("jalvolin-download-worker")
        Timber.i("cancelOrRemoveDownloads($isbns)")
        launch {
            isbns.forEach { isbn ->
                deleteDownload(isbn)
            }
            // Runs after the deletions, so failed rows that were just removed no longer keep the
            // error notification showing.
            clearErrorNotificationIfResolved()
            // Other downloads still waiting or running need the worker scheduled again.
            if (downloadLocalDataSource.getAllDownloads().any {
                    it.getDownloadStatus() == DownloadQueued || it.getDownloadStatus() == DownloadInProgress
                }
            ) {
                enqueueDownloadWorker()
            }
        }
    }

    private suspend fun clearErrorNotificationIfResolved() {
        if (downloadLocalDataSource.getAllDownloads().none { it.getDownloadStatus() is DownloadErrorState }) {
            // Same notification id that handleDownloadError posts under.
            errorNotificationManager.notificationManager.cancel(3245798)
        }
    }

    /**
     * Removes up to six paths: the audiobook and ebook names in the downloads directory, in
     * filesDir and in the download cache. If anything in the first block throws, the row is kept
     * and chapters are not touched. A chapter deletion failure is only logged, since by then the
     * files and the row are already gone.
     */
    private suspend fun deleteDownloadFiles(
        context: Context,
        isbn: String,
    ) {
        try {
            val audioBookFile = File(downloadsDirectory(context), downloadFileName(isbn, FileType.AudioBook))
            val ebookFile = File(downloadsDirectory(context), downloadFileName(isbn, FileType.EBook))

            // Remove both types from the downloads directory, the files directory and the cache folder
            val files = listOf(
                audioBookFile,
                File(context.filesDir, downloadFileName(isbn, FileType.AudioBook)),
                ebookFile,
                File(context.filesDir, downloadFileName(isbn, FileType.EBook)),
                DownloadCacheFiles.cacheFileFor(context, audioBookFile.absolutePath),
                DownloadCacheFiles.cacheFileFor(context, ebookFile.absolutePath),
            )

            files.forEach {
                Timber.d("Removing file from disk: ${it.absolutePath}, exists: ${it.exists()}")
                // Missing files are skipped, and the result of delete is not checked.
                if (it.exists()) it.delete()
            }

            // The row is removed only after the file loop finishes without throwing.
            downloadLocalDataSource.deleteByIsbn(isbn)
        } catch (e: Exception) {
            Timber.e(e, "Error deleting download: $isbn")
            return
        }

        try {
            chapterRepository.deleteChapters(isbn)
        } catch (e: Exception) {
            Timber.e(e, "Error deleting download: $isbn")
        }
    }

    /**
     * Runs in the caller's coroutine, unlike queued downloads, and rethrows any download failure
     * after recording it.
     */
    override suspend fun downloadEbook(book: Book, isbn: String) {
        Timber.i("downloadEBook($isbn)")

        // Nothing to do if the ebook is already downloaded
        val downloadFile = prepareEbookForDownload(isbn)
        // A completed ebook returns early. A queued or failed row has already been deleted by
        // prepareEbookForDownload, and an in-progress one has been waited for.
        if (downloadFile?.getDownloadStatus() == DownloadFileAvailable) {
            return
        }

        // Fetch license
        val license = when (val licenseResource = bookLicenseRepository.fetchLicense(isbn)) {
            is FetchSuccess -> {
                // Chapters are refreshed only when a license was obtained.
                chapterRepository.refreshChapters(isbn)
                licenseResource.data
            }
            is FetchFailure -> {
                // For an ownable ebook with no owned edition stored locally, missing ownership is
                // reported ahead of any cap or network cause.
                if (isEbookOwnable(book) && !ownedEditionsSync.existsInDatabase(isbn)) {
                    throw JalvoLinDomainException(JalvoLinErrorReason.EditionOwnershipRequired)
                }

                // Otherwise the failure is translated by cap status: the user cap and the device
                // cap each get their own exception, and any other status rethrows the original
                // fetch exception.
                throw when (networkRequest.getCapStatus()) {
                    CapStatus.UserCapReached -> LocalListeningCapReachedException()
                    CapStatus.DeviceCapReached -> LocalDownloadListeningCapReachedException()
                    else -> licenseResource.exception
                }
            }
        }

        val ebookFullPath = File(downloadsDirectory(context), downloadFileName(isbn, FileType.EBook)).absolutePath
        // The row points at the path in the downloads directory, which is the first path
        // deleteDownloadFiles removes.
        val ebookDownload = DownloadFile(isbn, ebookFullPath, FileType.EBook, true)

        // The bookmark is cleared before the new row is inserted and the file is fetched.
        userBookmarkManager.clearBookmark(isbn)

        // The row is inserted before the transfer so that DownloadProgressReporter and the
        // LiveData streams can track it.
        downloadLocalDataSource.insert(ebookDownload)

        try {
            fileDownloader.downloadFile(
                LicenseUtils.getDownloadUrl(license),
                license.authHeaders,
                ebookDownload,
                DownloadProgressReporter(downloadLocalDataSource),
                {},
            )
        } catch (exception: Exception) {
            // Records the failure by deleting or marking the row, then rethrows so the caller
            // still sees the error.
            handleDownloadError(exception, ebookDownload)
            throw exception
        }
    }

    /**
     * Brings any existing row to a state where a fresh ebook download can start, and returns the
     * row only when it is already complete.
     */
    private suspend fun prepareEbookForDownload(isbn: String): DownloadFile? {
        val downloadFile = downloadLocalDataSource.getDownloadByIsbn(isbn)
        when (downloadFile?.getDownloadStatus()) {
            DownloadQueued -> {
                Timber.v("Prepare ebook for download: Removing queued download")
                deleteDownload(isbn)
            }

            DownloadInProgress -> {
                // Wait until the running download has finished, then check again
                Timber.v("Prepare ebook for download: Waiting for in progress download to finish")
                // Suspends until the row leaves the in-progress state or disappears (null also
                // ends takeWhile), then reads it again. For example, a run that fails becomes an
                // error row, and the recursive call deletes it.
                downloadLocalDataSource.observeIsbn(isbn)
                    .takeWhile { it?.getDownloadStatus() == DownloadInProgress }
                    .collect()
                return prepareEbookForDownload(isbn)
            }

            DownloadFileAvailable -> {
                Timber.v("Prepare ebook for download: Downloaded")
                return downloadFile
            }

            is DownloadErrorState -> {
                Timber.v("Prepare ebook for download: Removing failed download")
                deleteDownload(isbn)
            }

            null -> {
                Timber.v("Prepare ebook for download: Nothing downloaded yet")
            }
        }

        return null
    }

    /**
     * Each read creates a fresh SupervisorJob, so every launch runs under its own parent job on
     * the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    override suspend fun getDownloadedFiles(): List<DownloadFile> =
        downloadLocalDataSource.getAllDownloads().filter { it.getDownloadStatus() == DownloadFileAvailable }

    override fun observeDownloadsByIsbns(isbns: List<String>): Flow<List<DownloadFile>> =
        downloadLocalDataSource.observeDownloadFilesByIsbns(isbns)

    override suspend fun getAllDownloadIsbns(): List<String> = downloadLocalDataSource.getAllDownloads().map { it.isbn }

    override suspend fun getDownloadFileName(isbn: String): String? {
        val download = downloadLocalDataSource.getDownloadByIsbn(isbn)
        // Returns a name only for completed rows, so partial or failed files are not handed out.
        return if (download != null && download.getDownloadStatus() == DownloadFileAvailable) download.fileName else null
    }

    private suspend fun handleDownloadError(exception: Exception, file: DownloadFile) {
        // Domain errors remove the files and the row, and the exception is sent to errorEvents
        // without posting a notification.
        if (exception is JalvoLinDomainException) {
            deleteDownloadFiles(context, file.isbn)
            _errorEvents.postValue(ConsumableEvent(exception))
            return
        }

        // Maps the exception to a stored error kind. For example, an IOException whose cause is an
        // ErrnoException with ENOSPC becomes OutOfSpace, while the same IOException with any other
        // cause becomes Temporary.
        val errorState = when (exception) {
            is MissingFormatArgumentException -> DownloadError.Fatal

            is HttpException -> DownloadError.Temporary

            is IOException -> {
                val cause = exception.cause
                if (cause is ErrnoException && cause.errno == OsConstants.ENOSPC) {
                    DownloadError.OutOfSpace
                } else {
                    DownloadError.Temporary
                }
            }

            else -> {
                Timber.wtf(exception, "Download failed with unhandled exception! Fallback to Temporary error")
                DownloadError.Temporary
            }
        }

        // The channel is created on every failure, before the notification is posted.
        errorNotificationManager.createNotificationChannel(
            "BBDownloadErrorNotificationChannelGroup",
            "BBDownloadErrorNotificationChannel",
        )
        val message = errorNotificationManager.context.getString(R.string.download_notification_message)
        val notification = errorNotificationManager.notificationBuilder
            .setTicker(message)
            .setContentText(message)
            .build()
        // A fixed id, so repeated failures replace a single notification instead of stacking up.
        errorNotificationManager.notificationManager.notify(3245798, notification)

        // The row stays in the table with its error kind, so it shows up in downloadsFailed and
        // hasFailedDownloads.
        downloadLocalDataSource.markFailed(
            file.isbn,
            errorState,
        )
        Timber.wtf(Exception(exception.toString()), "Download failed! Extra log with wrapped exception to understand firebase better")
    }

    /**
     * hasAnyDownloads returns a collection, and an empty one means there are no rows.
     */
    override suspend fun hasDownloads(): Boolean = downloadLocalDataSource.hasAnyDownloads().isNotEmpty()

    override suspend fun anyDownloaded(isbns: List<String>): Boolean =
        downloadLocalDataSource.getDownloadFilesByIsbns(isbns).any { it.getDownloadStatus() == DownloadFileAvailable }

    override fun observeDownload(isbn: String): LiveData<DownloadFile?> =
        downloadLocalDataSource.observeDownloadFile(isbn)

    /**
     * Rows are inserted before the job is scheduled, so they are already in the table when it is
     * enqueued.
     */
    override fun queueDownloads(downloads: List<DownloadFile>) {
        Timber.i("queueDownloads($downloads)")
        launch {
            downloads.forEach { download ->
                downloadLocalDataSource.insert(download)
            }
            enqueueDownloadWorker()
        }
    }

    /**
     * REPLACE cancels any pending or running job with the same unique name and schedules this one
     * instead. The job runs only with a network connection, and runs as non-expedited work once
     * the expedited quota is used up.
     */
    override fun enqueueDownloadWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork("jalvolin-download-worker", ExistingWorkPolicy.REPLACE, request)
    }

    override suspend fun migrateLegacyPreferences() {
        val legacyPrefsMigrator = DownloadFileMigrator(context)
        // The flag makes the migration run at most once. It is set only after
        // migrateLegacyDownloadFiles returns, so a failure there leaves the migration to run again
        // on the next call.
        if (context.getSharedPreferences("downloadManager.prefs", Context.MODE_PRIVATE)
                .getBoolean("downloadManager.migrated.value", false)
        ) {
            return
        }

        legacyPrefsMigrator.migrateLegacyDownloadFiles(downloadLocalDataSource)

        legacyPrefsMigrator.context.getSharedPreferences("downloadManager.prefs", Context.MODE_PRIVATE).edit {
            putBoolean("downloadManager.migrated.value", true)
        }
    }
}
