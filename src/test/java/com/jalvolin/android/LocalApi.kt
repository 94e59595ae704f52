package com.jalvolin.android

import android.app.Activity
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.media.MediaBrowserServiceCompat
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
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
import org.robolectric.shadows.ShadowChoreographer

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
    private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()
    private val under = WeakHashMap<Activity, Activity>() // the activity that shows again when one finishes
    private val bindable = Collections.newSetFromMap(WeakHashMap<Context, Boolean>())
    @Volatile private var playing: Context? = null // the app whose media session plays

    /** Opens the app's launcher activity as a phone's home screen does; returns it once it has settled. */
    fun launch(): Activity = RuntimeEnvironment.getApplication().run { open(packageManager.getLaunchIntentForPackage(packageName)!!) }

    /**
     * Opens [intent] over [from] (if any) as a phone would, its activity resolved through the package
     * manager, and each activity that it starts in turn; returns the one on top once the screen has settled.
     * One that is not the app's is printed, not opened.
     */
    fun open(intent: Intent, from: Activity? = null): Activity {
        if (RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetwork != null) startStandIn()
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = intent
        var shown = from?.let(controllers::get)
        while (next != null) {
            // An activity that is not the app's own (the system's settings, a browser) opens on no phone here: the app's screen stays.
            val name = app.packageManager.resolveActivity(next, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
            if (name == null) {
                println("Started outside the app: ${next.toUri(0)}")
                next = shadowOf(app).nextStartedActivity
                continue
            }
            val type = Class.forName(name).asSubclass(Activity::class.java)
            val started = Robolectric.buildActivity(type, Intent(next).setClassName(app, name))
            val below = shown?.get()?.let { if (it.isFinishing) under[it] else it }
            shown?.run { if (get().isFinishing) pause().stop().destroy() else pause().stop() }
            shown = started.setup().also { controllers[it.get()] = it }
            below?.let { under[started.get()] = it }
            settle(started.get())
            next = shadowOf(app).nextStartedActivity
        }
        return shown!!.get()
    }

    /**
     * Runs the main thread, its clock going on with the real one, for [seconds] as a reader waits (a
     * book playing on), then until [activity]'s texts and the stand-in's log have stayed the same for
     * two seconds (at most a minute); while the app's media session plays, a number that counts on (the
     * book's position, its time left) is no change. As on a phone, a frame comes when the clock reaches
     * its vsync: an animation that runs on (a download's spinner) draws frames as the clock goes on, not
     * frame after frame at once in the clock's stead.
     */
    fun settle(activity: Activity, seconds: Int = 0) {
        ShadowChoreographer.setPaused(true)
        var seen: Any? = null
        var since = System.currentTimeMillis()
        val waited = since + seconds * 1000L
        val end = waited + 60_000
        while (System.currentTimeMillis() < end && (System.currentTimeMillis() < waited || System.currentTimeMillis() - since < 2_000)) {
            announceNetwork()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A phone draws each frame, and Compose lays out what has changed as it draws.
            views(activity).forEach { (view) -> (view as? ViewRootForTest)?.measureAndLayoutForTest() }
            val plays = playing === RuntimeEnvironment.getApplication()
            val now = texts(activity).map { if (plays) it.replace(Regex("[0-9]"), "#") else it } to log.length()
            if (now != seen) {
                seen = now
                since = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
    }

    /**
     * The phone's home screen with the app's widget placed on it, as a launcher places it: it binds a
     * widget id to the provider that the app's manifest names (a receiver of APPWIDGET_UPDATE with its
     * widget info), the system tells the provider that it is enabled and asks it for its views, and the
     * home screen shows the views that the app gives that id (a tap on them fires their PendingIntent).
     * [from], the app's activity, stops, as Home stops it. Returns the home screen once it has settled.
     */
    fun widget(from: Activity): Activity {
        val app = RuntimeEnvironment.getApplication()
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
        val provider = app.packageManager.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).map { it.activityInfo }
            .first { it.metaData?.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) == true }.let { ComponentName(it.packageName, it.name) }
        val widgets = AppWidgetManager.getInstance(app)
        val id = widgets.getAppWidgetIds(provider).maxOrNull()?.plus(1) ?: 1
        widgets.bindAppWidgetIdIfAllowed(id, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        app.sendBroadcast(Intent(update).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()
        controllers[from]?.pause()?.stop()
        val home = Robolectric.buildActivity(Activity::class.java).setup()
        home.get().setContentView(shadowOf(widgets).getViewFor(id))
        controllers[home.get()] = home
        settle(home.get())
        return home.get()
    }

    /** The link in the latest mail that the stand-in wrote to its log ("MAIL to ADDRESS: LINK"), as a reader opens it from the mail. */
    fun mailedLink(): String = log.readLines().last { " MAIL to " in it }.substringAfter(": ")

    /** Signs in as a reader does: the home's Login button, then the login dialog's email and password fields and its Login button. */
    fun login(activity: Activity, email: String, password: String): Activity {
        val login = activity.getString(R.string.general_login)
        tap(activity, login)
        // The dialog may open a moment after the tap.
        fun fields() = views(windows(activity).last()).map { it.first }.filterIsInstance<EditText>()
        repeat(10) { if (fields().size < 2) settle(activity) }
        val (emailField, passwordField) = fields()
        emailField.setText(email)
        passwordField.setText(password)
        return tap(activity, login)
    }

    /**
     * Taps the view or Compose node on [activity]'s screen whose text or description is [text] (else
     * the first that starts with it, else the first that holds it, as a series row's "Part 1 in NAME";
     * the top window's first) and that a tap reaches (an enabled one or
     * its clickable parent; a box with no word of its own, as a checkbox, reads as the text beside it),
     * lets it settle and returns the activity on top, following each that it starts.
     */
    fun tap(activity: Activity, text: String): Activity {
        offerServices()
        val targets = windows(activity).reversed().flatMap(::views).flatMap { (view, shown) ->
            if (view is ViewRootForTest) nodes(view, shown).map { node -> labels(node).ifEmpty { besideLabels(node) } to { click(node) } }
            else listOf(listOfNotNull((view as? TextView)?.text, view.contentDescription).map { it.toString().trim() } to { click(view) })
        }
        val matching = targets.filter { (labels) -> text in labels }.ifEmpty { targets.filter { (labels) -> labels.any { it.startsWith(text) } } }
            .ifEmpty { targets.filter { (labels) -> labels.any { text in it } } }
        matching.firstNotNullOfOrNull { (_, click) -> click() } ?: error("nothing on the screen that a tap reaches reads \"$text\": ${texts(activity)}")
        return next(activity)
    }

    /** A checkbox's or switch's words, where it has none: the text beside it, which a reader takes for its label. */
    private fun besideLabels(node: SemanticsNode): List<String> = if (SemanticsProperties.ToggleableState !in node.config) emptyList()
        else node.parent?.children.orEmpty().let { row -> row.getOrNull(row.indexOfFirst { it.id == node.id } + 1) }?.let(::labels).orEmpty()

    /**
     * Types [text] into the focused field on [activity]'s screen as a reader does (where none has the
     * focus, the first is tapped first: it may open the field to type in), submits it with its IME
     * action and lets it settle.
     */
    fun type(activity: Activity, text: String): Activity {
        offerServices()
        fun fields() = views(activity).flatMap { (view, shown) ->
            if (view is ViewRootForTest) nodes(view, shown).filter { SemanticsActions.SetText in it.config } else listOfNotNull(view as? EditText)
        }
        fun Any.focused() = if (this is View) isFocused else (this as SemanticsNode).config.getOrNull(SemanticsProperties.Focused) == true
        if (fields().none { it.focused() }) {
            when (val field = fields().firstOrNull() ?: error("no field on the screen: ${texts(activity)}")) {
                is EditText -> field.requestFocus().also { field.performClick() }
                else -> click(field as SemanticsNode)
            }
            settle(activity)
        }
        when (val field = fields().firstOrNull { it.focused() } ?: fields().first()) {
            is EditText -> field.setText(text).also { field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION) }
            else -> with((field as SemanticsNode).config) {
                this[SemanticsActions.SetText].action!!(AnnotatedString(text))
                getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
            }
        }
        return next(activity)
    }

    /**
     * Settles [activity], then opens over it each activity that it has started; where it has finished
     * instead, it goes and the one under it shows again, as on a phone. Returns the one on top.
     */
    private fun next(activity: Activity): Activity {
        settle(activity)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return open(it, activity) }
        val below = under[activity]?.takeIf { activity.isFinishing } ?: return activity
        controllers.remove(activity)!!.pause().stop().destroy()
        controllers[below]!!.restart().resume()
        return next(below)
    }

    /**
     * Clicks the node, or its nearest parent that takes a click, as a finger's tap goes on to the row
     * around a text; null where none does or the one that takes it is disabled.
     */
    private tailrec fun click(node: SemanticsNode?): Boolean? = when {
        node == null || SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled in node.config -> null
        else -> node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: click(node.parent)
    }

    private tailrec fun click(view: View?): Boolean? = when {
        view == null -> null
        view.isClickable -> if (view.isEnabled) view.performClick() else null
        else -> click(view.parent as? View)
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
            view is ViewRootForTest -> nodes(view, shown).flatMap(::labels)
            view is TextView -> listOf(view.text.toString().trim())
            else -> emptyList()
        }
    }.filter { it.isNotEmpty() }

    /** A Compose node's texts, its field's text and its descriptions; where its semantics are cleared, the text it draws. */
    private fun labels(node: SemanticsNode): List<String> = with(node.config) {
        getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(getOrNull(SemanticsProperties.EditableText)?.text) +
            getOrNull(SemanticsProperties.ContentDescription).orEmpty() + if (isClearingSemantics) drawnText(node) else emptyList()
    }.map { it.trim() }

    /**
     * The text that a node draws though its semantics were cleared (clearAndSetSemantics, as a sheet's
     * rows do): its text modifier's, which a reader sees on the screen (not where it is drawn see-through,
     * as a top bar's title before it fades in).
     */
    private fun drawnText(node: SemanticsNode): List<String> = node.layoutInfo.getModifierInfo().map { it.modifier }
        .filter { it.javaClass.name.startsWith("androidx.compose.foundation.text.modifiers.") }
        .filter { text ->
            listOfNotNull((text.field("color") as? ColorProducer)?.invoke(), (text.field("style") as? TextStyle)?.color).firstOrNull { it.isSpecified }?.alpha != 0f
        }
        .mapNotNull { text -> text.field("text")?.toString() }

    private fun Any.field(name: String): Any? = javaClass.declaredFields.firstOrNull { it.name == name }?.apply { isAccessible = true }?.get(this)

    /** Swipes the first Compose list on [activity]'s screen a screen further down and lets it settle. */
    fun scrollDown(activity: Activity) {
        val list = views(activity).flatMap { (view, shown) -> if (view is ViewRootForTest) nodes(view, shown) else emptyList() }
            .first { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
        list.config[SemanticsActions.ScrollBy].action!!(0f, list.size.height.toFloat())
        settle(activity)
    }

    /** The views shown in [activity]'s windows, in order, each with the part of the screen it shows on. */
    private fun views(activity: Activity): List<Pair<View, Rect>> = windows(activity).flatMap(::views)

    private fun views(window: View): List<Pair<View, Rect>> = mutableListOf<Pair<View, Rect>>().also { out ->
        fun walk(view: View) {
            val shown = Rect()
            if (!view.isShown || !view.getGlobalVisibleRect(shown)) return
            out += view to shown
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window)
    }

    /** A Compose view's nodes that show on [shown], in order. */
    private fun nodes(view: ViewRootForTest, shown: Rect): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(view.semanticsOwner.unmergedRootSemanticsNode).filter {
            val at = it.boundsInWindow
            at.left < shown.right && at.right > shown.left && at.top < shown.bottom && at.bottom > shown.top
        }
    }

    /**
     * A phone creates the app's media browser service when the app binds it; Robolectric binds no
     * service of its own accord, so before the first step the service is made and offered for binding.
     */
    private fun offerServices() {
        val app = RuntimeEnvironment.getApplication()
        if (!bindable.add(app)) return
        passMediaSessions()
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        for (info in app.packageManager.queryIntentServices(Intent(intent).setPackage(app.packageName), 0)) {
            val type = Class.forName(info.serviceInfo.name).asSubclass(Service::class.java)
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), Robolectric.buildService(type).create().get().onBind(intent))
        }
    }

    /**
     * A phone's media session service passes what a controller asks of a session (play from a link,
     * pause, seek, a command) to the session's callback, and what the session sets (its metadata, its
     * playback state) to each controller's callback; Robolectric's passes neither. The app's sessions
     * made from here on do both, this process being the caller.
     */
    private fun passMediaSessions() {
        val sessions = RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager::class.java)
        val service = MediaSessionManager::class.java.getDeclaredField("mService").apply { isAccessible = true }
        service.set(sessions, proxy(service.get(sessions) as ISessionManager) { made, _, args ->
            val session = args.filterIsInstance<ISessionCallback>().singleOrNull() ?: return@proxy made
            val controllers = mutableListOf<ISessionControllerCallback>()
            proxy(made as ISession) { answer, set, value ->
                if (set.name == "setPlaybackState") playing = RuntimeEnvironment.getApplication().takeIf { (value[0] as PlaybackState?)?.state == PlaybackState.STATE_PLAYING }
                controllers.forEach { it.call("on${set.name.removePrefix("set")}Changed", value.take(1)) }
                if (answer !is ISessionController) answer else proxy(answer) { asked, ask, with ->
                    if (ask.name == "registerCallback") controllers += with[1] as ISessionControllerCallback
                    val caller = with.take(1) + android.os.Process.myPid() + android.os.Process.myUid() // its package, pid and uid
                    session.call("on" + ask.name.removePrefix("send").replaceFirstChar(Char::uppercase), caller + with.drop(1))
                    asked
                }
            }
        })
    }

    /** [of] with each call's answer passed through [answer] (the answer, the method, its arguments). */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> proxy(of: T, crossinline answer: (Any?, Method, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.invoke(of, *args.orEmpty()), method, args.orEmpty().toList())
        } as T

    /** Calls this binder's method [name] that takes [args], where [T] has one. */
    private inline fun <reified T : Any> T.call(name: String, args: List<Any?>) {
        T::class.java.methods.firstOrNull { it.name == name && it.parameterCount == args.size }?.invoke(this, *args.toTypedArray())
    }

    /**
     * A phone calls each network callback with the active network once it is registered: its
     * onAvailable, its onCapabilitiesChanged with the network's capabilities (a validated Wi-Fi's) and
     * its onBlockedStatusChanged (not blocked).
     */
    private fun announceNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
        val capabilities = NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).build()
        if (connectivity.getNetworkCapabilities(network) != capabilities) shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        val callbacks = shadowOf(connectivity).networkCallbacks
        told.retainAll(callbacks) // one registered again is told again
        callbacks.filter { told.add(it) }.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
            it.onBlockedStatusChanged(network, false)
        }
    }

    /**
     * Takes the phone's network away: the stand-in stops, the phone has no active network, and each
     * network callback is told that the network is lost; then [activity] settles.
     */
    fun offline(activity: Activity) {
        stop()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setActiveNetworkInfo(null)
        if (network != null) shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        settle(activity)
    }

    private var server: Process? = null

    /** Stops the stand-in that [open] started, so that later tests of the JVM don't reach it. */
    fun stop() {
        server?.run { destroy(); waitFor() }
        server = null
    }

    /** Starts `stubs/api/server.py` with the start's certificate for this JVM's life, its log in [log]. */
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
