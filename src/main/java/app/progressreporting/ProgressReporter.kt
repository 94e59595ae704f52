/*
 * Reports reading and listening progress for a book: each report first updates the local bookmark,
 * then sends the progress to the remote source, and a failed send stores it in the offline store
 * for later. For unowned audiobook downloads, it also adds the listened minutes to a running total
 * in the consumption preferences. When the server or the offline consumption check signals a stop,
 * the caller's onStop callback receives the reason. A consumption-limit stop from the server for
 * an unowned edition also sets a session flag. Stored progress is later sent in chunks by
 * syncOfflineProgress.
 */
package app.progressreporting

import androidx.core.content.edit
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.domainmodels.user_books.Bookmark
import app.books.sorting.DownloadConsumptionStore
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import logextensions.log
import logger.Logger
import newrelic.log.AttributeValue
import logging.LogAttributes
import logging.LogLevel
import mapper.toApiBookProgress
import app.coroutines2.BookProgressRepository
import progress.BookProgress
import progress.DownloadType
import remote.ApiBookProgressDataSource
import app.session.SessionPrefs
import userbooks.UserBooksRepositoryType
import validation.isValid

/**
 * Class responsible of reporting BookProgress and handling offline persistence and BookProgress batching
 */
class ProgressReporter(private val offlineStore: BookProgressRepository,
                       private val remoteSource: ApiBookProgressDataSource,
                       private val bookmarks: UserBooksRepositoryType,
                       private val consumptionPrefs: DownloadConsumptionStore,
                       private val preferences: SessionPrefs
) : ProgressReporting {


    /**
     * Report a single BookProgress, if the sending fails it would be persisted by offlineStore to be sent later on
     * @param progress the progress to be reported
     */
    override suspend fun reportProgress(progress: BookProgress, onStop: (ProgressStopReason) -> Unit) {
        // Invalid progress is dropped before any side effect: no consumption tally, no bookmark
        // update, no send and no offline storage.
        if (!progress.isValid()){
            Logger.debug("Progress is not valid for reporting: $progress")
            return
        }

        // Only unowned audiobook downloads count toward consumption; streams, ebooks and owned
        // editions skip the tally.
        if (!progress.isEditionOwned && progress.format == DownloadType.AudioBookDownload) {
            progress.audioPosition?.let {
                val time = it.toDouble()
                val currentProgress = progress.currentProgress
                // The position divided by the fraction reached, then by 60, gives the whole length
                // in minutes; e.g. audioPosition 600, currentProgress 0.5 and startProgress 0.25
                // give 20 minutes in total, 10 current and 5 previous, so 5 minutes are added.
                val timeInMinutes = (time / currentProgress / 60)
                val currentProgressInMinutes = (timeInMinutes * currentProgress)
                val previousProgressInMinutes = (timeInMinutes * progress.startProgress)

                val batchProgressTimeInMinutes = (currentProgressInMinutes - previousProgressInMinutes).toFloat()

                // Reads the stored total with a default of 0 and writes back the sum, so each
                // report adds only the span between startProgress and currentProgress.
                with(consumptionPrefs.prefs) {
                    val previousConsumptionSumTime = getFloat("jalvolin.com.domain.consumption_current_minutes", 0f)
                    val newConsumptionSumTime = previousConsumptionSumTime + batchProgressTimeInMinutes
                    edit { putFloat("jalvolin.com.domain.consumption_current_minutes", newConsumptionSumTime) }
                }
            } ?: run { Logger.debug("AudioPosition is null") }
        }

        // Runs before the send, and its failures are caught and logged, so the remote sync still
        // happens.
        updateLocalBookmark(progress)
        when (val result = remoteSource.syncProgress(progress)) {
            is FetchSuccess -> {
                val response = result.value
                Logger.info("BookProgress was sent successfully, response: $response")
                // A successful response without stop needs no further action.
                if (response.stop) {

                    when (response.progressStopReason) {
                        is ProgressStopReason.ConsumptionLimit,  -> {
                            // For an owned edition a consumption-limit stop is ignored: no flag is
                            // written and onStop is not called.
                            if (!progress.isEditionOwned) {
                                preferences.sharedPrefs.edit {
                                    putBoolean("bonnierforlagen.se.anfango.cap.reached", true)
                                }
                                onStop(response.progressStopReason)
                            }
                        }
                        else -> {
                            onStop(response.progressStopReason)
                        }
                    }
                }
            }
            is FetchFailure -> {
                // A failed sync is handled like a direct failure report: it is stored offline and
                // checked against the local limit.
                reportFailure(progress = progress, throwable = result.throwable, onStop = onStop)
            }
        }
    }


    override suspend fun reportFailure(progress: BookProgress, throwable: Throwable, onStop: ((ProgressStopReason) -> Unit))  {
        Logger.warn("Failed to report BookProgress: $progress, error: $throwable")
        // Storing comes before the limit check, so the progress is kept even when playback is
        // stopped.
        offlineStore.storeProgress(progress)

        val offlineLimitReached = consumptionPrefs.isConsumptionLimitReached()
        // The reason passed here is always ConsumptionLimit, and owned editions are never stopped
        // by it.
        if (!progress.isEditionOwned && offlineLimitReached) {
            onStop.invoke(ProgressStopReason.ConsumptionLimit)
        }
    }


    /**
     * Sends the BookProgress stored by offlineStore, split in chunks; a chunk is kept stored
     * for a later try only if sending it failed due to a network error
     * @param batchSize the max amount of BookProgress on each chunk sent
     */
    override suspend fun syncOfflineProgress(batchSize: Int) {
        Logger.info("syncOfflineProgress invoked")
        val allProgress = offlineStore.getAllBookProgress()
        // chunked needs a positive batchSize; the last chunk may be smaller.
        allProgress.chunked(batchSize).forEach { batch ->
            Logger.info("syncing progress chunk: $batch")

            // Invalid entries are not sent, but deletion uses the full chunk, so they are removed
            // together with the valid ones.
            val filteredBatch = batch.filter { it.isValid() }
            val apiProgressBatch = filteredBatch.map { it.toApiBookProgress() }
            val result = remoteSource.api.sendBatch(apiProgressBatch)
            when (result) {
                is FetchSuccess -> {
                    Logger.info("Progress chunk reported successfully")
                    offlineStore.deleteByStorageReferenceIds(batch)
                }
                is FetchFailure -> {
                    val err = result.throwable
                    // A network error leaves the chunk stored for the next sync; any other failure
                    // logs the chunk and deletes it, so it is not retried.
                    if (err is IOException) {
                        Logger.info("Failed to deliver BookProgress chunk due to network error")
                    } else {
                        Logger.log(LogLevel.Warn, "Failed to deliver BookProgress batch", err, LogAttributes(mapOf("BookProgressBatch" to AttributeValue("$batch"))))
                        offlineStore.deleteByStorageReferenceIds(batch)
                    }
                }
            }
        }
        Logger.info("Done syncing offline progress")
    }

    /**
     * creates a bookmark to be saved locally given the provided progress
     */
    private suspend fun buildBookmark(progress: BookProgress): Bookmark {
        // Both audiobook download types map to the AudioBook format.
        val format = when (progress.format) {
            DownloadType.AudioBookDownload, 
            DownloadType.AudioBookStream -> Book.Edition.Format.AudioBook
            
            DownloadType.EbookDownload -> Book.Edition.Format.Ebook
        }

        // Without a stored bookmark, a new one built from the progress is used and a warning is
        // logged.
        val currentBookmark = bookmarks.getBookmark(progress.bookId) ?: run {
            Logger.log(LogLevel.Warn, "Reporting progress without local bookmark", attributes = LogAttributes(mapOf("book.id" to AttributeValue(progress.bookId))))
            Bookmark(
                bookId = progress.bookId,
                timestamp = progress.timestamp,
                format = format
            )
        }

        // Timestamp, format and currentProgress always come from the progress; the other fields of
        // the existing bookmark are kept.
        val newBookmark = currentBookmark.copy(
            timestamp = progress.timestamp,
            format = format,
            currentProgress = progress.currentProgress
        )
        // Only the position matching the format is replaced, so the other format's stored position
        // stays as it was.
        val updatedBookmark = when (format) {
            Book.Edition.Format.AudioBook -> newBookmark.copy(audioPosition = progress.audioPosition)
            Book.Edition.Format.Ebook -> newBookmark.copy(eBookPosition = progress.eBookPosition)
        }
        return updatedBookmark
    }

    private suspend fun updateLocalBookmark(progress: BookProgress) {
        try {
            val bookmark = buildBookmark(progress)
            bookmarks.saveBookmark(bookmark)
        } catch (ex: Exception) {
            // Errors from reading, building or saving the bookmark are logged and swallowed, so
            // reporting goes on.
            Logger.error(ex, "Something went wrong when updating local bookmark on progress report.")
        }
    }
}
