/*
 * Checks the DownloadFile extensions. state derives a DownloadQueueState from error, size and
 * progress. queuedOrDownloadingFiles keeps only unfinished files without an error.
 * toEditionDownloadState maps the requested ISBNs to DownloadState, with a whole-number download
 * percentage.
 */
package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadQueueState
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadFileExtensionsTest {

    /**
     * By default a file has progress 0, size 0 and no error, which reads as Queued.
     */
    private fun file(isbn: String = "1", progress: Long = 0, size: Long = 0, error: DownloadError? = null) =
        DownloadFile(isbn = isbn, fileName = "f", type = FileType.AudioBook, progress = progress, fileSize = size, error = error)

    @Test
    fun stateFollowsErrorThenSizeThenProgress() {
        // An error wins even when progress equals size.
        assertEquals(DownloadQueueState.Error(DownloadError.Temporary), file(progress = 10, size = 10, error = DownloadError.Temporary).state)
        assertEquals(DownloadQueueState.Queued, file().state)
        assertEquals(DownloadQueueState.Downloading, file(progress = 5, size = 10).state)
        assertEquals(DownloadQueueState.Downloaded, file(progress = 10, size = 10).state)
        // Progress beyond the size, 11 of 10, is reported as a Fatal error.
        assertEquals(DownloadQueueState.Error(DownloadError.Fatal), file(progress = 11, size = 10).state)
    }

    @Test
    fun queuedOrDownloadingKeepsOnlyUnfinishedFilesWithoutError() {
        val queued = file("q")
        val downloading = file("d", progress = 1, size = 4)
        val files = listOf(queued, downloading, file("done", 4, 4), file("err", error = DownloadError.OutOfSpace))

        // Input order is kept. The finished file and the errored file are dropped.
        assertEquals(listOf(queued, downloading), files.queuedOrDownloadingFiles())
    }

    @Test
    fun editionStatesFollowRequestedIsbnsAndTruncatePercent() {
        val files = listOf(file("a", progress = 999, size = 1000), file("b", 7, 7), file("c", error = DownloadError.Fatal))

        // The result follows the requested ISBN order, including "missing", which matches no file
        // and gives NotDownloaded. 999 of 1000 is 99.9%, truncated to 99. The errored file also
        // counts as NotDownloaded.
        val states = files.toEditionDownloadState(listOf("b", "a", "c", "missing"))

        assertEquals(listOf("b", "a", "c", "missing"), states.map { it.isbn })
        assertEquals(
            listOf(DownloadState.Downloaded, DownloadState.Downloading(progress = 99), DownloadState.NotDownloaded, DownloadState.NotDownloaded),
            states.map { it.downloadState },
        )
    }
}
