/*
 * Checks DownloadedFilesLegacyMigration. Two files named by DownloadFileUtils.generateBookName and
 * one unrelated file are written into filesDir. The migration runs against a recording data
 * source. It should first delete all records, then insert one finished record per book file, with
 * the type taken from the file name.
 */
package com.jalvolin.downloadmanager.migration

import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.downloadmanager.recordingDownloadLocalDataSource
import com.jalvolin.downloadmanager.utils.DownloadFileUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadedFilesLegacyMigrationTest {

    @Test
    fun rebuildsDownloadedRecordsFromBookFilesOnly() {
        val context = RuntimeEnvironment.getApplication()
        File(context.filesDir, DownloadFileUtils.generateBookName("111", FileType.AudioBook)).writeBytes(ByteArray(5))
        File(context.filesDir, DownloadFileUtils.generateBookName("222", FileType.EBook)).writeBytes(ByteArray(3))
        // This name is not a generated book name, so it gets no record.
        File(context.filesDir, "notes.txt").writeBytes(ByteArray(1))
        val calls = mutableListOf<Pair<String, List<Any?>>>()

        runBlocking { DownloadedFilesLegacyMigration(context).migrateFromOldDownloads(recordingDownloadLocalDataSource(calls)) }

        // The deleteAll call must come before any insert.
        assertEquals("deleteAll", calls.first().first)
        // single() requires each insertDownloadFile call to carry exactly one argument, the
        // DownloadFile.
        val inserted = calls.filter { it.first == "insertDownloadFile" }.map { it.second.single() as DownloadFile }
        assertEquals(mapOf("111" to FileType.AudioBook, "222" to FileType.EBook), inserted.associate { it.isbn to it.type })
        // Migrated files are complete downloads, so they are not queued again.
        assertEquals(setOf(DownloadQueueState.Downloaded), inserted.map { it.state }.toSet())
    }
}
