/*
 * Checks which progress updates DownloadProgressReporter passes on to the data source, using a
 * recording data source.
 */
package com.jalvolin.downloadmanager.worker

import com.jalvolin.downloadmanager.recordingDownloadLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadProgressReporterTest {

    @Test
    fun storesProgressOnlyWhenTheWholePercentChangesOrTheDownloadCompletes() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val reporter = DownloadProgressReporter(recordingDownloadLocalDataSource(calls))

        runBlocking {
            // Of 200 bytes, 2 make one percent. So 1 (still 0%) and 151 (still 75%) are skipped,
            // while the second 200 is stored again because the download is complete.
            listOf(0L, 1L, 2L, 150L, 151L, 199L, 200L, 200L).forEach { reporter.updateProgress("isbn", it, 200L) }
        }

        assertEquals(
            listOf(0L, 2L, 150L, 199L, 200L, 200L),
            calls.filter { it.first == "updateProgress" }.map { it.second[1] },
        )
    }
}
