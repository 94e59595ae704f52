/*
 * Runs the report-an-error flow end to end inside Robolectric. The report target is a local HTTP
 * server on a free port that records each request and answers 200 with "{}". The test opens the
 * player's context menu, clicks the report entry, and builds the report activity from the intent
 * that was started. It then seeds a market with one reason, picks it and sends. Sending must queue
 * unique work; the test reads the queued input from WorkManager's database and runs the worker
 * directly against the local API. Compose elements are found and clicked through the unmerged
 * semantics tree, and a fixed idle loop lets the UI settle.
 */
package com.jalvolin.android.bralevel

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.graphWorkerParameters
import com.jalvolin.android.idleCompose
import com.jalvolin.android.plainBook
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.audioplayer.ui.FullScreenPlayerFragment
import com.jalvolin.contextmenu.ContextMenuFragment
import com.jalvolin.domainmodels.Book
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The player's context menu opens the report-an-error screen for the book; the chosen reason is
 * queued and the queued report reaches the API on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class BraleVelJobTest {

    /**
     * Appended from the server's handler thread and read on the test thread, so every access holds
     * its lock.
     */
    private val reports = mutableListOf<String>()

    /**
     * Port 0 lets the system pick a free port. The test then reads that port back when it sets the
     * API's root URL.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // One handler covers every path. It records method, path and body, then always answers 200
        // with an empty JSON object whose exact length is sent.
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            synchronized(reports) { reports += "${exchange.requestMethod} ${exchange.requestURI.path} $body" }
            val answer = "{}".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun theMenusReportActionOpensTheReportScreenAndSendingQueuesTheReportForTheApi() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        // The API root points at this server under "/api", which is why the report arrives at
        // "/api/bookreports".
        AppSharedStorage(app).saveRootUrl("http://localhost:${server.address.port}/api", true)
        val edition = Book.Edition("9789100000001", Book.Edition.Format.AudioBook, null, null, null, emptyList(), emptyList(), publisher = null, singleSalesInfo = null)
        val player = Robolectric.buildActivity(AudioBookPlayerActivity::class.java).setup().get()
        // single() fails the test unless exactly one full-screen player fragment was set up.
        val fullScreen = player.supportFragmentManager.fragments.filterIsInstance<FullScreenPlayerFragment>().single()

        // Opens the menu for a book whose only edition is the audiobook ISBN that later appears in
        // the request.
        fullScreen.navigation.showContextMenu(player, plainBook(editions = listOf(edition)))
        idle()
        val menu = player.supportFragmentManager.findFragmentByTag("context_menu") as ContextMenuFragment
        click(menu.requireView() as ComposeView, player.getString(R.string.cm_report_an_error_label))
        idle()
        // Choosing the report entry also dismisses the menu.
        assertFalse(menu.isAdded)

        val intent = shadowOf(player).nextStartedActivity
        // The report screen is built from the exact intent the player started.
        val screen = Robolectric.buildActivity(BraleVelActivity::class.java, intent).setup().get()
        // Seeds one reason whose key "typo" must reach the API and whose label "Spelling error" is
        // what the test clicks.
        screen.viewModel.braleVelRepository.marketLocalDataSource.saveMarket(
            Market("se", webLinks = Market.WebLinks(), languages = emptyList(), bookReportReasons = listOf(Market.ReportReasons("typo", "Spelling error"))),
        )
        val content = screen.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        assertTrue(texts(content).contains(screen.getString(R.string.report_book_guidelines)))

        // The title is clicked first, then the reason, then send; each step settles before the
        // next.
        click(content, screen.getString(R.string.report_book_title))
        idle()
        click(content, "Spelling error")
        idle()
        click(content, screen.getString(R.string.report_book_send))

        // Waits up to 10 seconds for exactly one unique work named "report-book-worker". While
        // none has been queued, singleOrNull gives null and polling continues.
        val work = waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("report-book-worker").get().singleOrNull() }
        idle()
        // After queueing, the screen closes itself.
        assertTrue(screen.isFinishing)
        // Room refuses the main thread, so the queued input is read on another.
        val input = Executors.newSingleThreadExecutor().submit<Data> {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input
        }.get()
        // The worker is built through the app's own factory with the queued input, as WorkManager
        // would build it.
        val worker = app.workerFactory.createWorker(app, BraleVelWorker::class.java.name, graphWorkerParameters(app, input)) as BraleVelWorker

        // On failure, the message lists every recorded request.
        assertEquals(reports.toString(), ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        val sent = synchronized(reports) { reports.first { it.startsWith("POST /api/bookreports") } }
        // The posted report carries the edition's ISBN, the chosen reason key and the text
        // "streaming".
        assertTrue(sent, sent.contains("9789100000001") && sent.contains("typo") && sent.contains("streaming"))
    }

    /**
     * Five rounds of settling Compose with a 20 ms pause each, so work started by one round can
     * finish in a later one.
     */
    private fun idle() = repeat(5) {
        idleCompose()
        Thread.sleep(20)
    }

    /**
     * Polls roughly every 100 ms of idling until the value is non-null. After 10 seconds it tries
     * once more and throws if the value is still null.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            idle()
        }
        return value()!!
    }

    /**
     * Uses the unmerged tree, so each text sits on its own node rather than being folded into a
     * parent.
     */
    private fun root(view: ComposeView) = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    private fun texts(view: ComposeView): List<String> {
        // Flattens the tree depth-first, putting each node before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root(view)).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Runs the click action of the first node showing or describing [text] that is, or sits in, a clickable node. */
    private fun click(view: ComposeView, text: String) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Matches nodes whose text equals, or whose content description contains, the given
        // string. From the first match that has one, it climbs to the nearest ancestor with a
        // click action (the node itself included). If none has one, firstNotNullOf throws.
        val clickable = all(root(view))
            .filter { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            }
            .firstNotNullOf { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        // Invokes the semantics click action directly, not a simulated touch.
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
