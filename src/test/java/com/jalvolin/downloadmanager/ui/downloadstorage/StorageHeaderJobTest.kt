/*
 * Runs the real downloads activity under Robolectric with one finished 1 GiB download and a data
 * partition faked through ShadowStatFs. The download is stored through the data source of a
 * DownloadWorker built by the app's worker factory. The storage header fragment sits in the child
 * fragment manager of the downloads list fragment. The test polls until the header's size text is
 * filled, then checks the size, the low-space text and the progress bar's secondary value.
 */
package com.jalvolin.downloadmanager.ui.downloadstorage

import android.os.Environment
import android.text.format.Formatter
import android.widget.ProgressBar
import android.widget.TextView
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StorageHeaderJobTest {

    /**
     * 1 GiB of finished downloads with 200 MiB left on the device: the downloads screen's header
     * shows the downloads' size, the low-space warning in place of the free space, and the
     * downloads' share of the two.
     */
    @Test
    fun theHeaderShowsTheDownloadsSizeAndWarnsWhenSpaceIsLow() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        val gib = 1L shl 30
        // At Robolectric's 4096-byte block size, 51,200 free and available blocks make 200 MiB
        // left.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 51_200, 51_200)
        val worker = app.workerFactory.createWorker(app, DownloadWorker::class.java.name, graphWorkerParameters(app)) as DownloadWorker
        runBlocking {
            worker.downloadLocalDataSource.queueDownloadFile(DownloadFile("isbn-1", "/tmp/isbn-1", FileType.AudioBook))
            // Progress equal to size, 1 GiB of 1 GiB, marks the download finished.
            worker.downloadLocalDataSource.updateProgress("isbn-1", gib, gib)
        }

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // The header is nested in this list fragment, so it is looked up in the list's child
        // fragment manager.
        val list = activity.supportFragmentManager.findFragmentById(R.id.downloadFragment)!!
        val header = list.childFragmentManager.findFragmentById(R.id.storageHeader) as StorageHeaderFragment
        val view = header.requireView()
        val size = view.findViewById<TextView>(R.id.jalvolin_size)
        // Room reads the download table off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 seconds, idling the main looper each pass so posted results reach the
        // views. An empty text means the data has not arrived yet.
        while (size.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }

        // The expected text comes from the same Formatter the assertion compares with, so units
        // and locale agree.
        assertEquals(Formatter.formatShortFileSize(header.context, gib), size.text.toString())
        // With 200 MiB left the warning replaces the free size text.
        assertEquals(app.getString(R.string.downloads_storage_low_space), view.findViewById<TextView>(R.id.free_size).text)
        // 1024 MiB of 1224 MiB.
        assertEquals(83, view.findViewById<ProgressBar>(R.id.storage_progress).secondaryProgress)
    }
}
