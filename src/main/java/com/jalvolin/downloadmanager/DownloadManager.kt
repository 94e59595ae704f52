/*
 * Manages book file downloads on the device. It keeps one row per ISBN through
 * DownloadLocalDataSource, exposes LiveData views of those rows grouped by state, and runs a
 * single unique WorkManager job named "jalvolin-download-worker" to work through the queue.
 * E-books can also be fetched directly in the caller's coroutine by downloadEBook, which first
 * settles any existing row with prepareEBookDownload and then fetches a license. Cancelling or
 * removing a download stops the unique work, deletes files and rows through deleteDownloadedFile,
 * and restarts the worker if queued rows remain. Failures become a saved DownloadError plus an
 * error notification, which clearErrorNotificationIfErrorsResolved cancels once no row is in an
 * error state; the public non-suspending entry points all launch on the manager's own scope.
 */
package com.jalvolin.downloadmanager

import android.content.Context
import android.system.ErrnoException
import android.system.OsConstants
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.jalvolin.android.R
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.common.live_data.Event
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.consumption.DownloadConsumptionValidator
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.manager.UserBookmarkManager
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.extensions.getDownloadUrl
import com.jalvolin.downloadmanager.extensions.queuedOrDownloadingFiles
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.downloadmanager.migration.DownloadedFilesLegacyMigration
import com.jalvolin.downloadmanager.utils.DownloadFileUtils
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.DownloadProgressReporter
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.downloadmanager.worker.FileDownloader
import com.jalvolin.downloadmanager.worker.generateTemporaryDownloadFile
import java.io.File
import java.io.IOException
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class DownloadManager(
    internal val context: Context,
    val downloadLocalDataSource: DownloadLocalDataSource,
    private val workManager: WorkManager,
    private val fileDownloader: FileDownloader,
    private val bookLicenseRepository: BookLicenseRepository,
    internal val errorNotificationManager: DownloadErrorNotificationManager,
    private val downloadProgressNotificationManager: DownloadProgressNotificationManager,
    private val userBookmarkManager: UserBookmarkManager,
    private val ioDispatcher: CoroutineDispatcher,
    downloadConsumptionValidator: AppDownloadConsumptionValidator
) : CoroutineScope, DownloadedEditionService {

    /**
     * Exposes the constructor's AppDownloadConsumptionValidator under the
     * DownloadConsumptionValidator type, which downloadEBook uses to choose which listening-cap
     * exception to throw.
     */
    val downloadConsumptionValidator: DownloadConsumptionValidator = downloadConsumptionValidator

    /**
     * Every LiveData below is derived from this list, so null entries from the data source are
     * dropped once here.
     */
    private val data = downloadLocalDataSource.liveDownloadFiles().map { it.filterNotNull() }

    /**
     * True when at least one row has an error other than Fatal; distinctUntilChanged makes
     * observers see only changes, not every table update.
     */
    val hasRetryableFailedDownloads =
        data.map { files ->
            files.any { it.error != null && it.error != DownloadError.Fatal }
        }.distinctUntilChanged()
    /**
     * Errors [Fatal, Fatal] give true, [Fatal, Temporary] give false, and no errors at all give
     * false, because of the isNotEmpty check.
     */
    val hasOnlyFatalFailedDownloads =
        data.map { files ->
            val errors = files.mapNotNull { it.error }
            errors.isNotEmpty() && errors.all { it == DownloadError.Fatal }
        }.distinctUntilChanged()
    val failedDownloads = data.map { files ->
        files.filter { it.state is DownloadQueueState.Error }
    }
    /**
     * Sums fileSize over downloaded rows only, so queued, downloading or failed rows add nothing.
     */
    val totalSizeDownloaded = data.map { files ->
        files.filter { it.state == DownloadQueueState.Downloaded }.sumOf { it.fileSize }
    }
    val completedDownloads = data.map { files ->
        files.filter { it.state == DownloadQueueState.Downloaded }
    }
    val queuedOrDownloadingFiles = data.map { files -> files.queuedOrDownloadingFiles() }
    val downloadingFiles = data.map { files ->
        files.filter { it.state == DownloadQueueState.Downloading }
    }
    val queuedFiles = data.map { files ->
        files.filter { it.state == DownloadQueueState.Queued }
    }
    /**
     * Picks the first row in Downloading state in list order, or null when nothing is downloading.
     */
    val currentDownload = data.map { files ->
        files.firstOrNull { it.state == DownloadQueueState.Downloading }
    }

    /**
     * Only handleDownloadException posts here, wrapping each JalvoLinDomainException in an Event.
     */
    private val licenseErrorEventsMutable = MutableLiveData<Event<JalvoLinDomainException>>()
    val licenseErrorEvents: MutableLiveData<Event<JalvoLinDomainException>> = licenseErrorEventsMutable

    /**
     * Each launch runs on ioDispatcher under a SupervisorJob, so one failing child coroutine does
     * not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    fun queueDownloads(files: List<IsbnFileType>) {
        Timber.i("queueDownloads($files)")

        launch {
            // Sorting uses IsbnFileType.compareTo, so entries are ordered by FileType declaration
            // order only; sorted is stable, so entries of the same type keep their input order.
            files.sorted().forEach { (isbn, fileType) ->
                val downloadFile = DownloadFile(
                    isbn = isbn,
                    fileName = File(
                        DownloadFileUtils.getDownloadsDir(context),
                        DownloadFileUtils.generateBookName(isbn, fileType)
                    ).absolutePath,
                    type = fileType
                )
                // Each file is queued and its bookmarks fetched in turn; the worker starts only
                // after the loop, so one worker run sees every new row.
                downloadLocalDataSource.queueDownloadFile(downloadFile)
                userBookmarkManager.downloadUserBookmarks(isbn)
            }

            // The REPLACE policy in startDownloadWorker means any running worker is replaced by a
            // fresh one that reads the whole queue.
            startDownloadWorker()
            // Cancels the error notification only if no row is still in an Error state after
            // queueing.
            clearErrorNotificationIfErrorsResolved()
        }
    }

    /**
     * Hands an e-book download that [downloadEBook] started outside the queue (its caller was
     * cancelled) to the download worker: the row is queued again and the worker finishes it.
     * Runs in the manager's scope, since the caller's scope is already cancelled.
     */
    fun queueOngoingDownload(isbn: String) {
        launch {
            // A missing row ends the coroutine quietly; rows in Downloaded or Error state are left
            // untouched.
            val file = downloadLocalDataSource.findByIsbn(isbn) ?: return@launch
            if (file.state == DownloadQueueState.Queued || file.state == DownloadQueueState.Downloading) {
                downloadLocalDataSource.queueDownloadFile(file)
                startDownloadWorker()
            }
        }
    }

    /** Stops and deletes every download, as a logout needs; runs in the manager's scope. */
    fun purgeDownloads() {
        launch { purgeDownloadsOnLogout(this@DownloadManager) }
    }

    fun cancelOngoingDownloads() {
        // The worker is cancelled synchronously, before the coroutine below reads the rows, so the
        // worker stops before the files it may be writing are removed.
        workManager.cancelUniqueWork("jalvolin-download-worker")
        launch {
            val files = downloadLocalDataSource.downloadFiles()
            // Collects the ISBNs of queued or downloading rows and hands them to
            // cancelOrRemoveDownloadsAsync, which cancels the work again and restarts it if
            // anything is still queued.
            val isbns = files.queuedOrDownloadingFiles().map { it.isbn }
            cancelOrRemoveDownloadsAsync(isbns)
        }
    }

    fun cancelOrRemoveDownloadsAsync(isbns: List<String>) {
        // An empty list returns before the worker is cancelled, so a running download is not
        // disturbed.
        if (isbns.isEmpty()) return

        workManager.cancelUniqueWork("jalvolin-download-worker")
        Timber.i("cancelOrRemoveDownloads($isbns)")

        launch {
            // ISBNs with no row are dropped by filterNotNull, so unknown ISBNs are ignored.
            val files = downloadLocalDataSource.findByIsbns(isbns).filterNotNull()

            files.forEach { file ->
                cancelOrRemoveDownloadFile(file)
            }

            clearErrorNotificationIfErrorsResolved()

            // Rows left in the queue after the removals get a new worker; otherwise the progress
            // notification is cancelled under the id the progress notifications use.
            if (hasDownloadsInQueue()) {
                startDownloadWorker()
            } else {
                downloadProgressNotificationManager.notificationManager.cancel(1312312)
            }
        }
    }

    internal suspend fun cancelOrRemoveDownloadFile(file: DownloadFile) {
        val state = file.state
        // Queued, Downloading and any Error state count as unfinished; Downloaded is handled
        // separately below.
        val isQueuedOrDownloading = when (state) {
            DownloadQueueState.Queued, DownloadQueueState.Downloading -> true
            is DownloadQueueState.Error -> true
            else -> false
        }

        val isbn = file.isbn

        // Both branches call deleteDownloadedFile, which removes files and the row whether or not
        // the download finished.
        if (isQueuedOrDownloading) {
            deleteDownloadedFile(context, isbn)
        } else if (state == DownloadQueueState.Downloaded) {
            deleteDownloadedFile(context, isbn)
        }
    }

    /**
     * Removes isbn's download from disk and localDataSource
     */
    internal suspend fun cancelOrRemoveDownload(isbn: String) {
        // Does nothing when the ISBN has no row.
        val file = downloadLocalDataSource.findByIsbn(isbn) ?: return

        cancelOrRemoveDownloadFile(file)
    }

    suspend fun tryMigrateFromOldDownloads() {
        val migration = DownloadedFilesLegacyMigration(context)
        // A true flag means migration already finished once, so it is skipped.
        if (migration.context.getSharedPreferences("downloadManager.prefs", Context.MODE_PRIVATE)
                .getBoolean("downloadManager.migrated.value", false)
        ) {
            return
        }

        // If the migration throws, the flag below is never written and the migration runs again on
        // the next call.
        migration.migrateFromOldDownloads(downloadLocalDataSource)

        migration.context.getSharedPreferences("downloadManager.prefs", Context.MODE_PRIVATE).edit {
            putBoolean("downloadManager.migrated.value", true)
        }
    }

    suspend fun downloadEBook(isbn: String) {
        Timber.i("downloadEBook($isbn)")
        val ebookForDownload = prepareEBookDownload(isbn)

        // A finished e-book needs no license fetch or download; any other returned row state, or
        // null, falls through.
        if (ebookForDownload?.state == DownloadQueueState.Downloaded) {
            return
        }

        val maybeLicense = bookLicenseRepository.fetchLicense(isbn)
        val license = when (maybeLicense) {
            is FetchSuccess -> maybeLicense.value
            is FetchFailure -> {
                // A failed license fetch is turned into a cap exception when the validator reports
                // a listening or download-listening cap; any other state rethrows the fetch's own
                // throwable.
                throw when (downloadConsumptionValidator.listeningCapState()) {
                    DownloadConsumptionValidator.LISTENING_CAP_REACHED ->
                        LocalListeningCapReachedException()

                    DownloadConsumptionValidator.DOWNLOAD_LISTENING_CAPS_REACHED ->
                        LocalDownloadListeningCapReachedException()

                    else ->
                        maybeLicense.throwable
                }
            }
        }

        val downloadUrl = license.getDownloadUrl

        // bypassQueue marks the row as downloaded directly by this call rather than by the worker.
        val downloadFile = DownloadFile(
            isbn = isbn,
            fileName = File(
                DownloadFileUtils.getDownloadsDir(context),
                DownloadFileUtils.generateBookName(isbn, FileType.EBook)
            ).absolutePath,
            type = FileType.EBook,
            bypassQueue = true
        )

        // Bookmarks are fetched and the row is inserted before downloading, so the progress
        // reporter has a row to update.
        userBookmarkManager.downloadUserBookmarks(isbn)
        downloadLocalDataSource.insertDownloadFile(downloadFile)
        val progressReporter = DownloadProgressReporter(downloadLocalDataSource)

        // Runs the download in the caller's coroutine, passing a lambda that always returns false;
        // errors from fileDownloader propagate to the caller.
        fileDownloader.download(
            downloadUrl,
            downloadFile,
            progressReporter,
            { false },
        )
    }

    /**
     * Returns a path only for a finished download; queued, downloading and failed rows give null.
     */
    override suspend fun getDownloadedEditionFilePath(isbn: String): String? {
        return downloadLocalDataSource.findByIsbn(isbn)
            ?.takeIf { it.state == DownloadQueueState.Downloaded }
            ?.fileName
    }

    override suspend fun getDownloadedAndQueuedIsbns(): Set<String> {
        // Includes rows in every state, Error included; the set drops duplicate ISBNs.
        return downloadLocalDataSource.downloadFiles().map { it.isbn }.toSet()
    }

    suspend fun isAnyEditionDownloaded(isbns: List<String>): Boolean {
        // True if any of the given ISBNs has a finished download; ISBNs without rows are skipped.
        return downloadLocalDataSource.findByIsbns(isbns).filterNotNull()
            .any { it.state == DownloadQueueState.Downloaded }
    }

    suspend fun downloadedFiles(): List<DownloadFile> {
        return downloadLocalDataSource.downloadFiles().filter {
            it.state == DownloadQueueState.Downloaded
        }
    }

    /**
     * Settles any existing row before a direct e-book download and returns the row only when it is
     * already Downloaded; every other path returns null after clearing or waiting.
     */
    internal suspend fun prepareEBookDownload(isbn: String): DownloadFile? {
        val file = downloadLocalDataSource.findByIsbn(isbn)
        val state = file?.state

        return when (state) {
            null -> {
                Timber.v("Prepare ebook for download: Nothing downloaded yet")
                null
            }
            DownloadQueueState.Queued -> {
                Timber.v("Prepare ebook for download: Removing queued download")
                // A queued row is removed so the direct download can insert its own row; this
                // deletes its files too.
                cancelOrRemoveDownload(isbn)
                null
            }
            DownloadQueueState.Downloading -> {
                Timber.v("Prepare ebook for download: Waiting for in progress download to finish")
                val flow = downloadLocalDataSource.flowByIsbn(isbn)

                // Suspends until the row leaves Downloading, including when it becomes null after
                // deletion; the new state is then handled by the recursive call.
                flow.takeWhile { it?.state == DownloadQueueState.Downloading }.collect()

                // Example: a Downloading row that finishes ends up here as Downloaded and is
                // returned; one that fails is Error and gets removed.
                prepareEBookDownload(isbn)
            }
            DownloadQueueState.Downloaded -> {
                Timber.v("Prepare ebook for download: Downloaded")
                file
            }
            is DownloadQueueState.Error -> {
                Timber.v("Prepare ebook for download: Removing failed download")
                cancelOrRemoveDownload(isbn)
                null
            }
        }
    }

    internal suspend fun handleDownloadException(exception: Exception, downloadFile: DownloadFile) {
        // Domain exceptions such as license or cap failures delete the download and post an event;
        // no error is saved and no notification is shown.
        if (exception is JalvoLinDomainException) {
            deleteDownloadedFile(context, downloadFile.isbn)
            licenseErrorEventsMutable.postValue(Event(exception))
            return
        }

        // Example: an IOException whose cause is an ErrnoException with errno ENOSPC maps to
        // OutOfSpace; any other IOException and every HttpException map to Temporary.
        val error = when (exception) {
            is MissingFormatArgumentException -> DownloadError.Fatal

            is HttpException -> DownloadError.Temporary

            is IOException -> {
                val isOutOfSpace = (exception.cause as? ErrnoException)
                    ?.errno == OsConstants.ENOSPC

                if (isOutOfSpace) {
                    DownloadError.OutOfSpace
                } else {
                    DownloadError.Temporary
                }
            }
            else -> run {
                Timber.w(
                    exception,
                    "Download failed with unhandled exception! Fallback to Temporary error"
                )
                DownloadError.Temporary
            }
        }

        // The error notification uses one fixed id, so repeated failures update a single
        // notification rather than stacking new ones.
        errorNotificationManager.createChannelIfNeeded(
            "BBDownloadErrorNotificationChannelGroup",
            "BBDownloadErrorNotificationChannel"
        )
        val title = errorNotificationManager.context.getString(R.string.download_failed_message)
        val notification = errorNotificationManager.notificationBuilder
            .setTicker(title)
            .setContentTitle(title)
            .build()
        errorNotificationManager.notificationManager.notify(3245798, notification)

        // Storing the error moves the row into an Error state, which failedDownloads and
        // hasRetryableFailedDownloads then report.
        downloadLocalDataSource.saveError(downloadFile.isbn, error)

        Timber.w(
            Exception(exception.toString()),
            "Download failed! Extra log with wrapped exception to understand firebase better"
        )
    }

    internal fun startDownloadWorker() {
        // The worker waits for any connected network; setRequiresStorageNotLow(false) lets it run
        // even when storage is low.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(false)
            .build()

        val downloadWork = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(constraints)
            .build()

        // REPLACE cancels any work already enqueued under this name and enqueues this request in
        // its place.
        workManager.enqueueUniqueWork(
            "jalvolin-download-worker",
            ExistingWorkPolicy.REPLACE,
            downloadWork
        )
    }

    internal suspend fun clearErrorNotificationIfErrorsResolved() {
        val files = downloadLocalDataSource.downloadFiles()

        val hasFailedDownloads = files.any { downloadFile ->
            downloadFile.state is DownloadQueueState.Error
        }

        if (hasFailedDownloads.not()) {
            // Uses the same id as the notify call in handleDownloadException.
            errorNotificationManager.notificationManager.cancel(3245798)
        }
    }

    internal suspend fun hasDownloadsInQueue() =
        downloadLocalDataSource.downloadQueue().isNotEmpty()

    /**
     * Builds every path a download for this ISBN may use, for both file types, in the downloads
     * dir and in filesDir, plus the temporary files for the downloads-dir paths.
     */
    internal suspend fun deleteDownloadedFile(context: Context, isbn: String) {
        try {
            // AudioBooks
            val audioFileTgt = File(
                DownloadFileUtils.getDownloadsDir(context),
                DownloadFileUtils.generateBookName(isbn, FileType.AudioBook)
            )
            val privateAudioFileTgt = File(
                context.filesDir,
                DownloadFileUtils.generateBookName(isbn, FileType.AudioBook)
            )
            // EBooks
            val eBookFileTgt = File(
                DownloadFileUtils.getDownloadsDir(context),
                DownloadFileUtils.generateBookName(isbn, FileType.EBook)
            )
            val privateEBookFileTgt = File(
                context.filesDir,
                DownloadFileUtils.generateBookName(isbn, FileType.EBook)
            )
            // Temporary
            val tmpAudioFileTgt = generateTemporaryDownloadFile(context, audioFileTgt.absolutePath)
            val tmpEBookFileTgt = generateTemporaryDownloadFile(context, eBookFileTgt.absolutePath)

            listOf(
                audioFileTgt,
                privateAudioFileTgt,
                eBookFileTgt,
                privateEBookFileTgt,
                tmpAudioFileTgt,
                tmpEBookFileTgt,
            ).forEach { file ->
                Timber.d("Removing file from disk: ${file.absolutePath}, exists: ${file.exists()}")
                // Paths that do not exist are skipped, so removing an ISBN with only some files
                // present works.
                if (file.exists()) {
                    file.delete()
                }
            }

            // The row is deleted only after the file loop; an exception anywhere is logged and
            // swallowed, and in that case the row is kept.
            downloadLocalDataSource.deleteByIsbn(isbn)
        } catch (exception: Exception) {
            Timber.e(exception, "Error deleting download: $isbn")
        }
    }

    /**
     * Pairs an ISBN with the file type to queue for it.
     */
    data class IsbnFileType(
        val isbn: String,
        val fileType: FileType
    ) : Comparable<IsbnFileType> {
        /**
         * Compares by FileType ordinal only, so two entries with the same type compare as equal
         * whatever their ISBNs.
         */
        override fun compareTo(other: IsbnFileType): Int {
            return fileType.ordinal.compareTo(other.fileType.ordinal)
        }
    }
}
