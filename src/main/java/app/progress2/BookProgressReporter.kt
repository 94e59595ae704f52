/*
 * Turns one stretch of audio listening into a BookProgress record for a given audio asset, or into
 * nothing when no asset is known. Building a record suspends on a database lookup of edition
 * ownership. It also reads the current user's periodId from the user repository. The reporter is
 * its own coroutine scope on the main dispatcher. ReportProgressAction calls reportProgress and
 * hands any result, with recentProgress, to progressSender.
 */
package app.progress2

import app.audio.AudioAsset
import com.jalvolin.android.player.consumption.model.consumption.AudioConsumption
import app.book.repository.UserUpdater
import app.dispatch3.OwnedEditionsSync
import app.dispatch4.TaskDispatcher
import timber.log.Timber
import app.logging.LogLevel
import app.logutil.log
import app.progressreporting.ProgressReporter
import app.throttling.Throttler
import app.ui.screens.ApiMappingFunction
import app.user.UserSessionUpdater
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domainmodels.periodId
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import progress.BookProgress
import progress.DownloadType

class BookProgressReporter(
    val progressSender: ProgressReporter,
    private val assetRepository: OwnedEditionsSync,
    private val userRepository: UserUpdater
) : CoroutineScope {
    private var reportPending = false
    private var currentAudioAsset: AudioAsset? = null
    private var lastReportMillis = 0L
    private var reportIntervalMillis = 0L
    /**
     * Passed along with each built record to progressSender.reportProgress by
     * ReportProgressAction.
     */
    var recentProgress: Function1<*, *> = ApiMappingFunction(26)
    private val throttler = Throttler().apply {
        delayMillis = 120
        callback = TaskDispatcher(this@BookProgressReporter, 20)
    }
    /**
     * Taken once, when the reporter is constructed, and copied into every record's
     * sessionStartTimestamp.
     */
    private var sessionStartTime = DateTime.now()
    private val quotaExceededWatcher = ResourceRequestHandler(this)

    /**
     * Coroutines launched in this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Returns null, after a warning log, when audioAsset is null. Otherwise it returns a record
     * stamped with the current time.
     */
    suspend fun reportProgress(consumption: AudioConsumption, audioAsset: AudioAsset?): BookProgress? {
        if(audioAsset == null){
            log(Logger2, LogLevel.Warn, "AudioAsset is null when trying to report progress")
            return null
        }
        // Captured before the ownership lookup suspends
        val sessionStartTimestamp = sessionStartTime
        // Suspends here, so the record's timestamp is taken only after the lookup finishes.
        val isEditionOwned = assetRepository.existsInDatabase(audioAsset.isbn)
        return BookProgress(
            isbn = audioAsset.isbn,
            bookId = audioAsset.bookId,
            startProgress = consumption.startPercent,
            currentProgress = Math.min(consumption.endPercent, 1.0),
            timestamp = DateTime.now(),
            format = if (audioAsset.isDownloaded) DownloadType.AudioBookDownload else DownloadType.AudioBookStreaming,
            isEditionOwned = isEditionOwned,
            periodId = (userRepository as UserSessionUpdater).userSource.currentUser()?.periodId,
            audioPosition = consumption.endSeconds,
            sessionStartTimestamp = sessionStartTimestamp
        )
    }
}
