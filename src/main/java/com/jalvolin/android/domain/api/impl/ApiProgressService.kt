/*
 * Records reading and listening progress for a book. postProgress checks that a ProgressDTO is
 * valid, adds to the downloaded-audio consumption, updates the local bookmark in a background
 * coroutine, and then posts the progress to the backend or stores it in the offline queue in the
 * database. syncOfflineProgress later sends that queue in batches and then clears it. The block
 * listener is called when the backend answers with a stop, or when a send fails or happens offline
 * and the stored consumption limit is reached.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.api.ApiProgressResponse
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.toProgressResponse
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ProgressResponse
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ApiProgressService(
    private val legacyJalvolinApi: LegacyJalvolinApi,
    private val db: DatabaseHelper,
    private val userBooksRepository: UserBooksRepository,
    private val downloadConsumptionStorage: DownloadConsumptionStorage,
    private val sharedStorage: SharedStorage,
    private val isOnline: StateFlow<Boolean>,
    private val ioDispatcher: CoroutineDispatcher,
) : ProgressService,
    CoroutineScope {

    /**
     * Each read of this property builds a new SupervisorJob, so every launch gets its own job with
     * no shared parent, and one failing coroutine does not cancel another.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    /**
     * The listener is called only when the stored consumption limit is reached; otherwise nothing
     * happens.
     */
    internal fun handleOfflineBlockConsumption(listener: ProgressService.OnBlockListener) {
        if (downloadConsumptionStorage.isConsumptionReached()) {
            listener.onBlock(ProgressStopReason.ConsumptionLimit)
        }
    }

    override fun postProgress(
        progress: ProgressDTO, onBlockListener: ProgressService.OnBlockListener,
    ) {
        // Progress with a non-finite start or current value is dropped before any local state is
        // changed.
        if (!progress.isValidForReport()) {
            Timber.d("Will not report progress, isValidForReport is false")
            return
        }
        // Consumption is updated right away, while the bookmark update is only launched, so the
        // send does not wait for the database write.
        updateDownloadConsumption(progress)
        updateLocalBookmark(progress)
        sendProgress(progress, onBlockListener)
    }

    internal fun sendProgress(
        progressDTO: ProgressDTO, listener: ProgressService.OnBlockListener?,
    ) {
        Timber.v("Begin actually posting reading progress to backend")
        // The online flag is read once, when the call is made; a change after that does not
        // redirect this progress.
        if (isOnline.value) {
            // The check is repeated here because sendProgress is internal and can be called
            // without going through postProgress.
            if (!progressDTO.isValidForReport()) return
            legacyJalvolinApi.postProgress(progressDTO).enqueue(object : retrofit2.Callback<ApiProgressResponse> {
                override fun onFailure(call: retrofit2.Call<ApiProgressResponse>, t: Throwable) {
                    // When the network call fails, the progress goes to the offline queue so that
                    // syncOfflineProgress can resend it later.
                    db.addOfflineProgress(progressDTO)
                    listener?.let { handleOfflineBlockConsumption(it) }
                }

                override fun onResponse(
                    call: retrofit2.Call<ApiProgressResponse>,
                    response: retrofit2.Response<ApiProgressResponse>,
                ) {
                    // Retrofit also calls onResponse for non-success codes and gives them a null
                    // body, so those responses are queued offline through logError as well.
                    response.body()?.let {
                        handlePostProgressSuccessResponse(it, listener)
                    } ?: run { logError(progressDTO) }
                }
            })
        } else {
            db.addOfflineProgress(progressDTO)
            listener?.let { handleOfflineBlockConsumption(it) }
        }
    }

    private fun logError(progressDTO: ProgressDTO) {
        Timber.e(
            IllegalStateException("Failed to deliver progress to backend"),
            "Backend returned 200 but body is null!!!",
        )
        db.addOfflineProgress(progressDTO)
    }

    suspend fun bookmarkFromProgress(progress: ProgressDTO): Bookmark {
        // Ebook and EbookDownload map to Ebook; every other format maps to AudioBook.
        val format = when (progress.format) {
            BookConsumingFormat.Ebook, BookConsumingFormat.EbookDownload -> Book.Edition.Format.Ebook
            else -> Book.Edition.Format.AudioBook
        }
        // With no stored bookmark, a new one is built from the book id, the update time and the
        // format, and it then goes through the same copy below.
        val currentBookmark = userBooksRepository.getBookmark(progress.bookId)
            ?: run {
                Timber.w(
                    IllegalStateException("Reporting progress without local bookmark"),
                    "No local bookmark when reporting progress!",
                )
                Bookmark(
                    bookId = progress.bookId,
                    latestUpdate = progress.latestUpdate,
                    latestFormat = format,
                )
            }
        // The shared fields are overwritten, then only the position for the chosen format is
        // replaced, so the other format keeps its stored position.
        return currentBookmark.copy(
            latestUpdate = progress.latestUpdate,
            latestFormat = format,
            progress = progress.currentProgress,
        ).let {
            when (format) {
                Book.Edition.Format.AudioBook -> {
                    it.copy(audioBookPosition = progress.audioPosition)
                }
                Book.Edition.Format.Ebook -> {
                    it.copy(ebookPosition = progress.bookmark)
                }
            }
        }
    }

    private fun handlePostProgressSuccessResponse(
        apiProgressResponse: ApiProgressResponse,
        listener: ProgressService.OnBlockListener?,
    ) {
        // If the listener is null, nothing happens, and that includes the listening cap flag in
        // forceValneRioLocalIfNeeded not being set.
        if (!apiProgressResponse.stop) return
        listener?.apply {
            val progressResponse = apiProgressResponse.toProgressResponse().also {
                forceValneRioLocalIfNeeded(it)
            }
            onBlock(progressResponse.progressStopReason)
        }
    }

    override suspend fun syncOfflineProgress(batchSize: Int) {
        Timber.d("syncOfflineProgress invoked")
        val progressList = db.offlineProgressList
        // chunked throws for a batchSize of zero or less. Invalid entries are filtered out of each
        // chunk, so a chunk can be sent empty.
        progressList.chunked(batchSize).forEach { chunk ->
            Timber.d("syncing progress chunk: $chunk")
            legacyJalvolinApi.postProgressBulk(chunk.filter { it.isValidForReport() })
        }
        // The delete runs only after every chunk has been posted; if a bulk call throws, the queue
        // is kept in full.
        db.deleteOfflineProgress()
        Timber.d("Done syncing offline progress")
    }

    internal fun updateDownloadConsumption(progress: ProgressDTO) {
        if (progress.format != BookConsumingFormat.AudioBookDownload) return
        // Example: audioPosition 1200 and currentProgress 20 give 1200 / 20 / 60 = 1.0. A
        // currentProgress of 0 gives infinity or NaN, and the next check returns early.
        val secondsPerProgress = progress.audioPosition / progress.currentProgress / 60
        if (!secondsPerProgress.isFinite()) return
        // With startProgress 10 and currentProgress 20, this adds (20 × 1.0) − (10 × 1.0) = 10.
        val listenedSinceLastReport = (progress.currentProgress * secondsPerProgress) - (progress.startProgress * secondsPerProgress)
        downloadConsumptionStorage.addConsumption(listenedSinceLastReport.toFloat())
    }

    internal fun forceValneRioLocalIfNeeded(progressResponse: ProgressResponse) {
        // The shared cap flag is set only for ConsumptionLimit; other stop reasons leave it
        // unchanged.
        if (progressResponse.progressStopReason is ProgressStopReason.ConsumptionLimit) {
            sharedStorage.setListeningCapReached(true)
        }
    }

    internal fun updateLocalBookmark(progress: ProgressDTO) {
        // The coroutine runs on ioDispatcher. Exceptions are caught and logged, so a failed
        // bookmark write never reaches the caller.
        launch {
            try {
                val bookmark = bookmarkFromProgress(progress)
                userBooksRepository.updateBookmark(bookmark)
            } catch (e: Exception) {
                Timber.e(e, "Something went wrong when updating local bookmark on progress report.")
            }
        }
    }
}

/**
 * Returns true only when both values are finite; NaN or infinity logs a warning and returns false.
 */
fun ProgressDTO.isValidForReport(): Boolean {
    if (startProgress.isFinite() && currentProgress.isFinite()) return true
    Timber.w("ProgressDTO is invalid: startProgress = $startProgress, currentProgress = $currentProgress ")
    return false
}
