package com.jalvolin.downloadmanager.ui.downloadbar

import android.view.View
import android.widget.TextView
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.worker.DownloadProgressReporter
import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadBarJobTest {

    /**
     * One edition is a quarter downloaded (the worker's progress reporter wrote it) and another
     * waits in the queue: the downloads screen's bar shows the download, its progress and the queue.
     */
    @Test
    fun aRunningDownloadShowsTheBarWithItsText() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        val worker = app.workerFactory.createWorker(app, DownloadWorker::class.java.name, graphWorkerParameters(app)) as DownloadWorker
        val downloads = worker.downloadLocalDataSource
        runBlocking {
            downloads.queueDownloadFile(DownloadFile("isbn-1", "/tmp/isbn-1", FileType.AudioBook))
            downloads.queueDownloadFile(DownloadFile("isbn-2", "/tmp/isbn-2", FileType.AudioBook))
            DownloadProgressReporter(downloads).updateProgress("isbn-1", 250, 1000)
        }

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val bar = activity.supportFragmentManager.findFragmentById(R.id.downloadBarFragment) as DownloadBarFragment
        val view = bar.requireView()
        // Room reads the download table off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (view.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(app.getString(R.string.downloads_downloading), view.findViewById<TextView>(R.id.title).text)
        assertEquals(app.getString(R.string.downloads_in_queue, 1), view.findViewById<TextView>(R.id.stateHint).text)
        assertEquals(25.0, (view.background as DownloadBarProgressDrawable).fillPercentage, 0.0)
        // On the downloads screen itself the bar opens nothing, so it shows no arrow.
        assertEquals(View.GONE, view.findViewById<View>(R.id.arrowRightImage).visibility)
    }
}
