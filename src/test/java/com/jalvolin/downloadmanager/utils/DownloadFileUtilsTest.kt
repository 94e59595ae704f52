/*
 * Checks that names from generateBookName fit the groups of JALVOLIN_DOWNLOAD_FILE_REGEXP for both
 * file types and that an Unknown type throws. It also checks that the downloads directory is
 * created directly inside the app's files directory.
 */
package com.jalvolin.downloadmanager.utils

import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.worker.JALVOLIN_DOWNLOAD_FILE_REGEXP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadFileUtilsTest {

    @Test
    fun bookNamesMatchThePatternThatPurgeAndMigrationRead() {
        val audio = DownloadFileUtils.generateBookName("9781234567897", FileType.AudioBook)
        val ebook = DownloadFileUtils.generateBookName("9781234567897", FileType.EBook)

        // Group 0 is the whole match, so dropping it leaves the type word, the ISBN and the
        // extension.
        assertEquals(listOf("Audio", "9781234567897", "mp4"), JALVOLIN_DOWNLOAD_FILE_REGEXP.find(audio)!!.groupValues.drop(1))
        assertEquals(listOf("Text", "9781234567897", "epub"), JALVOLIN_DOWNLOAD_FILE_REGEXP.find(ebook)!!.groupValues.drop(1))
        // FileType.Unknown has no name pattern, so generateBookName throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            DownloadFileUtils.generateBookName("1", FileType.Unknown)
        }
    }

    @Test
    fun downloadsDirIsCreatedUnderFilesDirSoDownloadsGetEncrypted() {
        val context = RuntimeEnvironment.getApplication()

        val dir = DownloadFileUtils.getDownloadsDir(context)

        assertTrue(dir.isDirectory)
        assertEquals(context.filesDir, dir.parentFile)
        // Appending "/x" lets the check find "/downloads/" even though the directory's own path
        // ends in "downloads" with no slash.
        assertTrue(dir.absolutePath.plus("/x").contains("/downloads/"))
    }
}
