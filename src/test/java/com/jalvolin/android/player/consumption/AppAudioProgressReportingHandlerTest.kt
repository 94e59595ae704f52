/*
 * Tests how AppAudioProgressReportingHandler turns player ticks into progress posts. A stub
 * ProgressService records each ProgressDTO and, when blockWith is set, calls the block listener it
 * was given. The handler is prepared with an asset for book 7 before any tick. Each tick passes a
 * book id, a state value, a position in milliseconds and the duration. A post for the prepared
 * book appears only on the second relevant tick. Its format depends on whether the asset is
 * downloaded.
 */
package com.jalvolin.android.player.consumption

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domainmodels.ProgressStopReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppAudioProgressReportingHandlerTest {

    private val posted = mutableListOf<ProgressDTO>()
    private var blockWith: ProgressStopReason? = null

    private val progressService = object : ProgressService {
        override fun postProgress(progress: ProgressDTO, onBlockListener: ProgressService.OnBlockListener) {
            posted += progress
            blockWith?.let { onBlockListener.onBlock(it) }
        }

        override suspend fun syncOfflineProgress(batchSize: Int) {}
    }

    private val handler = AppAudioProgressReportingHandler(progressService)

    /**
     * Book 7 with a 600_000 ms duration; only isDownloaded changes between the tests.
     */
    private fun asset(downloaded: Boolean) = AudioAsset(
        7, "isbn-7", "file://book", 600_000L, 0L, emptyList(),
        AssetMetadata("Title", "Author", null), isDownloaded = downloaded, isListenPreview = false,
    )

    @Test
    fun playingPostsTheIntervalAsProgressOfThePreparedBook() {
        handler.prepareBookForConsumption(asset(downloaded = false))
        handler.progressChanged(7, 3, 0L, 600_000L)
        // A tick for another book is ignored.
        handler.progressChanged(8, 3, 5_000L, 600_000L)
        assertTrue(posted.isEmpty())

        // From 0 to 3_000 ms of a 600_000 ms book: start 0.0, current 3_000 / 600_000 = 0.005, and
        // audioPosition 3 is the position in seconds.
        handler.progressChanged(7, 3, 3_000L, 600_000L)

        val progress = posted.single()
        assertEquals("isbn-7", progress.isbn)
        assertEquals(7, progress.bookId)
        assertEquals(0.0, progress.startProgress, 0.0)
        assertEquals(0.005, progress.currentProgress, 1e-9)
        assertEquals(3, progress.audioPosition)
        assertEquals(BookConsumingFormat.AudioBookStreaming, progress.format)
    }

    @Test
    fun aPauseReportsADownloadedBookAndABlockReachesTheListener() {
        // Set before any tick, so the stub reports a block on the post made below.
        blockWith = ProgressStopReason.ConsumptionLimit
        val reasons = mutableListOf<ProgressStopReason>()
        handler.setConsumptionBlockedListener { reasons += it }
        handler.prepareBookForConsumption(asset(downloaded = true))
        handler.progressChanged(7, 3, 0L, 600_000L)
        // This tick produces the only post, with the downloaded format, and the block reason
        // reaches the listener registered on the handler.
        handler.progressChanged(7, 2, 1_000L, 600_000L)

        assertEquals(BookConsumingFormat.AudioBookDownload, posted.single().format)
        assertEquals(listOf(blockWith), reasons)
    }
}
