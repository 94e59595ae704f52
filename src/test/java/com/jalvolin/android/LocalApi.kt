package com.jalvolin.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app against the API stand-in in stubs/api, the host doing what a phone's does and no
 * more. The test JVM (pom.xml's argLine) resolves the code's own hosts to this machine
 * (stubs/api/hosts) and trusts the certificate that tools/start makes in target/start; here the
 * stand-in is started on port 443 (one that answers already is used), the network is announced
 * to the app's network callbacks, and the clock runs on while a screen loads.
 */
object LocalApi {
    /** A phone's screen, for a run's @Config(qualifiers): a page shows as much as on a phone. */
    const val PHONE = "w411dp-h891dp-xhdpi"

    private val dir = File("target/start")
    private val log = File(dir, "api.log")
    private val told = Collections.newSetFromMap(WeakHashMap<ConnectivityManager.NetworkCallback, Boolean>())

    /**
     * Opens [intent] as a phone would, its activity resolved through the package manager, and each
     * activity that it starts in turn; returns the one on top once the screen has settled.
     */
    fun open(intent: Intent): Activity {
        startStandIn()
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = intent
        var shown: ActivityController<out Activity>? = null
        while (next != null) {
            val name = app.packageManager.resolveActivity(next, 0)!!.activityInfo.name
            val type = Class.forName(name).asSubclass(Activity::class.java)
            val started = Robolectric.buildActivity(type, Intent(next).setClassName(app, name))
            shown?.run { if (get().isFinishing) pause().stop().destroy() else pause().stop() }
            shown = started.setup()
            settle(started.get())
            next = shadowOf(app).nextStartedActivity
        }
        return shown!!.get()
    }

    /**
     * Runs the main thread, its clock going on with the real one, until [activity]'s texts and the
     * stand-in's log have stayed the same for two seconds (at most a minute).
     */
    fun settle(activity: Activity) {
        var seen: Any? = null
        var since = System.currentTimeMillis()
        val end = since + 60_000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 2_000) {
            announceNetwork()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = texts(activity) to log.length()
            if (now != seen) {
                seen = now
                since = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
    }

    /** [activity]'s window and the dialogs over it, bottom first. */
    fun windows(activity: Activity): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return listOf(activity.window.decorView) + global.viewRootNames.map(global::getRootView)
            .filter { it !== activity.window.decorView && it.context.activity() === activity }
    }

    private tailrec fun Context.activity(): Activity? =
        if (this is ContextWrapper && this !is Activity) baseContext.activity() else this as? Activity

    /** The texts on [activity]'s screen, in order: its text views' and its Compose text and labels. */
    fun texts(activity: Activity): List<String> = views(activity).flatMap { (view, shown) ->
        when {
            view is ViewRootForTest -> nodes(view, shown).flatMap { node ->
                val config = node.config
                config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
                    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
            view is TextView -> listOf(view.text.toString())
            else -> emptyList()
        }
    }.map { it.trim() }.filter { it.isNotEmpty() }

    /** Swipes the first Compose list on [activity]'s screen a screen further down and lets it settle. */
    fun scrollDown(activity: Activity) {
        val list = views(activity).flatMap { (view, shown) -> if (view is ViewRootForTest) nodes(view, shown) else emptyList() }
            .first { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
        list.config[SemanticsActions.ScrollBy].action!!(0f, list.size.height.toFloat())
        settle(activity)
    }

    /** The views shown in [activity]'s windows, in order, each with the part of the screen it shows on. */
    private fun views(activity: Activity): List<Pair<View, Rect>> = mutableListOf<Pair<View, Rect>>().also { out ->
        fun walk(view: View) {
            val shown = Rect()
            if (!view.isShown || !view.getGlobalVisibleRect(shown)) return
            out += view to shown
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows(activity).forEach(::walk)
    }

    /** A Compose view's nodes that show on [shown], in order. */
    private fun nodes(view: ViewRootForTest, shown: Rect): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(view.semanticsOwner.unmergedRootSemanticsNode).filter {
            val at = it.boundsInWindow
            at.left < shown.right && at.right > shown.left && at.top < shown.bottom && at.bottom > shown.top
        }
    }

    /** A phone calls each network callback's onAvailable with the active network once it is registered. */
    private fun announceNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
        shadowOf(connectivity).networkCallbacks.filter { told.add(it) }.forEach { it.onAvailable(network) }
    }

    /** Starts `stubs/api/server.py` with the start's certificate for this JVM's life, its log in [log]. */
    private var server: Process? = null

    /** Stops the stand-in that [open] started, so that later tests of the JVM don't reach it. */
    fun stop() {
        server?.run { destroy(); waitFor() }
        server = null
    }

    private fun startStandIn() {
        if (answers()) return
        val server = ProcessBuilder("python3", "stubs/api/server.py", "--port", "443", "--cert", "$dir/cert.pem", "--key", "$dir/key.pem")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start()
        this.server = server
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        while (!answers()) {
            check(server.isAlive) { "the stand-in stopped: see $log" }
            Thread.sleep(50)
        }
    }

    private fun answers() =
        runCatching { Socket().use { it.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 500) } }.isSuccess
}
