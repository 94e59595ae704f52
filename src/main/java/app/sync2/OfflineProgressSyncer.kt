/*
 * Uploads stored offline progress records in chunks through BulkProgressApi and then deletes all
 * offline progress from the database. Records whose start or current progress is NaN or infinite
 * are filtered out of each chunk before upload. The class is itself a coroutine scope, running on
 * the given dispatcher combined with E_2.d().
 */
package app.sync2

import Hg.i_2
import ah.D_2
import ah.E_2
import ah.z_2
import app.books.sorting.DownloadConsumptionStore
import app.book.repository.UserBooksRepository
import app.logging.LogLevel
import app.session.SessionPrefs
import app.ui.compose2.ComposeUiHelpers
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.api.model.ProgressDTO
import dh.y0_2
import progress.sync.BulkProgressApi
import vh.d_2

class OfflineProgressSyncer(
    private val legacyJalvolinApi: BulkProgressApi,
    private val db: DatabaseHelper,
    userBooksRepository: UserBooksRepository,
    downloadConsumptionStorage: DownloadConsumptionStore,
    sharedStorage: SessionPrefs,
    isOnline: y0_2<*>,
    private val ioDispatcher: z_2,
) : D_2 {
    /**
     * This is a getter, so E_2.d() is called again on every access.
     */
    override val coroutineContext: i_2
        get() = this@OfflineProgressSyncer.ioDispatcher + E_2.d()

    suspend fun syncOfflineProgress(chunkSize: Int) {
        val logger = d_2.a
        logger.b("syncOfflineProgress invoked")
        // The list is read here only to decide whether to log, and it is read again below for
        // chunking.
        if (this.db.getOfflineProgressList().isNotEmpty()) {
            ComposeUiHelpers.logEvent(logger, LogLevel.Info, "Sending legacy progress batch")
        }
        // chunked throws IllegalArgumentException unless chunkSize is above 0. For example, 5
        // records with chunkSize 2 give chunks of 2, 2 and 1. An empty list gives no chunks and no
        // uploads.
        val chunkedProgress = this.db.getOfflineProgressList().chunked(chunkSize)
        chunkedProgress.forEach { chunk: List<ProgressDTO> ->
            logger.b("syncing progress chunk: $chunk")
            // A chunk whose records are all invalid is still uploaded, as an empty list.
            this.legacyJalvolinApi.uploadProgress(
                chunk.filter { progressDTO: ProgressDTO ->
                    val isStartProgressInvalid = progressDTO.startProgress.isInfinite() || progressDTO.startProgress.isNaN()
                    val isCurrentProgressInvalid = progressDTO.currentProgress.isInfinite() || progressDTO.currentProgress.isNaN()
                    if (isStartProgressInvalid || isCurrentProgressInvalid) {
                        logger.m("ProgressDTO is invalid: startProgress = ${progressDTO.startProgress}, currentProgress = ${progressDTO.currentProgress} ")
                    }
                    !isStartProgressInvalid && !isCurrentProgressInvalid
                },
            )
        }
        // Deletion runs only after every chunk is sent, so invalid records are removed without
        // being uploaded. If an upload throws, this line is not reached and the records remain.
        this.db.deleteOfflineProgress()
        logger.b("Done syncing offline progress")
    }
}
