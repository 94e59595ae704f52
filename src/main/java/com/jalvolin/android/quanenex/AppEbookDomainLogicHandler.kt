/*
 * Connects the ebook reader to bookmark, progress and session services. Bookmark lookup returns
 * the remote position only when it is newer than the local one and at a different place. Progress
 * reports are debounced, so only the last one in a 2-second quiet window is posted.
 * startNewSession resets sessionStartTime, which every posted progress carries, and coroutines run
 * on the injected dispatcher, which is this scope's context.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.service.SessionRemoteDataSource
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.service.UncachedBookmarkService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

class AppEbookDomainLogicHandler(
    private val userBooksRepository: UserBooksRepository,
    private val progressService: ProgressService,
    sessionDataSource: ApiSessionRemoteDataSource,
    private val uncachedBookmarkService: UncachedBookmarkService,
    private val ebookConsumptionController: EbookConsumptionController,
    override val coroutineContext: CoroutineDispatcher,
) : EbookProgressReporter, EbookBookmarkFetcher, CoroutineScope {
    private val sessionDataSource: SessionRemoteDataSource = sessionDataSource
    /**
     * Set when the handler is built, so progress posted before any startNewSession carries the
     * handler's creation time.
     */
    private var sessionStartTime: DateTime = DateTime.now()

    private var debounceProgressReportJob: Job? = null

    /**
     * Example: local updated 10:00 and remote 10:05 at another position returns the remote
     * position. The same position, or a remote without a timestamp, returns null. A missing local
     * timestamp makes any timestamped remote count as newer.
     */
    override suspend fun fetchNewerRemoteBookmark(bookId: Int): String? {
        return try {
            val localBookmark = userBooksRepository.getBookmark(bookId)
            val remoteBookmark = uncachedBookmarkService.getBookmark(bookId).successValue()
            val isRemoteNewer = remoteBookmark?.latestUpdate != null &&
                (
                    localBookmark?.latestUpdate == null ||
                        remoteBookmark.latestUpdate!!.isAfter(localBookmark.latestUpdate)
                    )
            val isStringPositionDifferent = remoteBookmark?.ebookPosition != localBookmark?.ebookPosition
            if (isRemoteNewer && isStringPositionDifferent) {
                remoteBookmark?.ebookPosition
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "Error fetching remote bookmark")
            null
        }
    }

    override suspend fun getLocalBookmark(bookId: Int): String? =
        userBooksRepository.getBookmark(bookId)?.ebookPosition

    override fun reportEbookProgress(
        progress: EbookProgress,
        onConsumptionBlocked: (ProgressStopReason) -> Unit,
    ) {
        // Example: reports at 0 s, 1 s and 2.5 s each cancel the previous job while it is still
        // delayed, so only the 2.5 s report is posted, at 4.5 s.
        debounceProgressReportJob?.cancel()
        debounceProgressReportJob =
            launch {
                Timber.d("debounceProgressReportJob launched")
                // Debounce: only the last report within this window is posted
                delay(2000L)
                Timber.d("debounceProgressReportJob will call fireReportEbookProgress")
                // Cleared before posting, so a later report no longer cancels this job once its
                // delay has passed.
                debounceProgressReportJob = null
                // The end time is taken when the post fires, after the delay, not when the report
                // was made.
                val progressDTO =
                    ProgressDTO(
                        progress.isbn,
                        progress.bookId,
                        progress.startProgress,
                        progress.endProgress,
                        BookConsumingFormat.EbookDownload,
                        DateTime.now(),
                        sessionStartTime,
                        progress.bookmarkString,
                    )
                progressService.postProgress(
                    progressDTO,
                    object : ProgressService.OnBlockListener {
                        override fun onBlock(progressStopReason: ProgressStopReason) {
                            onConsumptionBlocked(progressStopReason)
                        }
                    },
                )
            }
    }

    override fun startNewSession() {
        ebookConsumptionController.audioPlayer.stop(true)
        // Reset before the remote call, so later reports use the new start even if that call
        // fails, since its result is only logged.
        sessionStartTime = DateTime.now()
        launch {
            val sessionResult = sessionDataSource.startSession()
            when (sessionResult) {
                is FetchFailure -> Timber.w(sessionResult.throwable, "Start session failed")
                is FetchSuccess -> Timber.d("Start session success")
            }
        }
    }
}
