package com.jalvolin.downloadmanager.ui.briratra

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.android.idleCompose
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.worker.DownloadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class BriraTraJobTest {

    /**
     * One file downloads: the downloads screen's action header counts it. Once it has failed, the
     * header says so and, online, its try-again button hands the file back to the download worker.
     */
    @Test
    fun theHeaderCountsADownloadAndItsButtonRetriesAFailedOne() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        val worker = app.workerFactory.createWorker(app, DownloadWorker::class.java.name, graphWorkerParameters(app)) as DownloadWorker
        val downloads = worker.downloadLocalDataSource
        runBlocking { downloads.queueDownloadFile(DownloadFile("isbn-1", "/tmp/isbn-1", FileType.AudioBook, queuedTimestamp = 1)) }

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.downloadFragment)!!
        val header = list.childFragmentManager.findFragmentById(R.id.actionHeader) as BriraTraFragment
        val info = header.requireView().findViewById<TextView>(R.id.infoText)
        val counted = app.resources.getQuantityString(R.plurals.download_header_downloading, 1, 1)
        // Room reads the download table off the main thread.
        waitFor { info.text.toString() == counted }
        assertEquals(View.VISIBLE, header.requireView().visibility)

        runBlocking { downloads.saveError("isbn-1", DownloadError.Temporary) }
        // The device comes online as the network change detector hears it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .filter { it.javaClass.enclosingClass == NetworkChangeDetector::class.java }
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val retry = app.getString(R.string.general_try_again)
        waitFor { button(header.binding!!.actionButton, retry)?.config?.contains(SemanticsProperties.Disabled) == false }
        assertEquals(app.getString(R.string.download_header_error), info.text.toString())
        assertNull(WorkManager.getInstance(app).getWorkInfosForUniqueWork("jalvolin-download-worker").get().firstOrNull())

        button(header.binding!!.actionButton, retry)!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("jalvolin-download-worker").get().isNotEmpty() }
        // The failed file went back into the queue before the worker was started.
        assertTrue(runBlocking { downloads.findByIsbn("isbn-1") }!!.queuedTimestamp > 1)
    }

    /** Idles the main looper and Compose until [done] holds, and fails when it doesn't within 5 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idleCompose()
        }
        assertTrue(done())
    }

    /** The clickable node that shows [text] or holds a node that does, if the view shows it. */
    private fun button(view: ComposeView, text: String): SemanticsNode? {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        val root = (view.getChildAt(0) as? ViewRootForTest ?: return null).semanticsOwner.unmergedRootSemanticsNode
        return all(root)
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
    }
}
