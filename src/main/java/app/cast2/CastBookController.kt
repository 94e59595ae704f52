/*
 * Holds five untyped fields that each constructor fills with its own kind of object: a Z2_2
 * recorder, database statements, content filter services, navigation helpers, or a book action
 * gate. Every method casts those fields to the types one constructor stored, so it only works on
 * an instance built by that constructor; any other instance fails at the cast. The gate methods
 * send download and login states on a shared flow kept in fourth. Recording runs through
 * recordEvent, which appends events to a Z2_2 kept in fourth, and reportSession, which turns that
 * object's collected lists into one nested y0_2 log, passes it on and clears fourth.
 */
package app.cast2

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import app.alertdialog.AlertDialogLauncher
import app.api.ContentFilterApi
import app.auth.AuthGate
import app.booklist4.BookListIntents
import app.common.Checks
import app.config.AppConfig
import com.jalvolin.domain.storage.BookContentFilterStorage
import app.database.AppDatabase
import app.deeplink.routeDeepLink
import app.entitlement.EntitlementChecker
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import app.links.LinkHandler
import app.market.MarketStore
import app.navigation.NavigationTracker
import app.playservices.PlayServicesChecker
import app.query.DatabaseStatement
import app.settings.ContentFilterSettings
import app.tracking.ContentFilterTracker
import app.ui.HostActivity
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.target.Target
import com.google.android.gms.internal.cast.A0_2
import com.google.android.gms.internal.cast.C0_2
import com.google.android.gms.internal.cast.E0_2
import com.google.android.gms.internal.cast.G0_2
import com.google.android.gms.internal.cast.I0_2
import com.google.android.gms.internal.cast.Q0_2
import com.google.android.gms.internal.cast.T1_2
import com.google.android.gms.internal.cast.U_2
import com.google.android.gms.internal.cast.Z2_2
import com.google.android.gms.internal.cast.a3
import com.google.android.gms.internal.cast.a_2
import com.google.android.gms.internal.cast.b_2
import com.google.android.gms.internal.cast.c
import com.google.android.gms.internal.cast.n1_2
import com.google.android.gms.internal.cast.r0_2
import com.google.android.gms.internal.cast.y0_2
import com.jalvolin.domain.bookaction.BookActionHandler
import download.DownloadAllowed
import download.DownloadPrompt
import download.LoginRequired
import kotlinx.coroutines.flow.MutableSharedFlow
import java.math.BigInteger

/**
 * No field carries a type tag, so the caller must know which constructor built an instance; fourth
 * is the only var because the recording path replaces and clears it.
 */
class CastBookController {
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    var fourth: Any? = null

    @JvmField
    val fifth: Any?

    constructor(source: U_2, options: c, applicationId: String) {
        // getOrCreateSession, recordEvent and reportSession read this layout. first and third are
        // passed to every new Z2_2, and fourth stays null until an event or getOrCreateSession
        // creates one.
        first = source
        second = options
        third = applicationId
        // T1_2 receives this instance while the constructor is still running.
        fifth = T1_2(this)
    }

    constructor(database: AppDatabase) {
        first = database
        second = DatabaseAdapter(database, 2)
        third = DatabaseStatement(database, 9)
        fourth = DatabaseStatement(database, 10)
        fifth = DatabaseStatement(database, 11)
    }

    constructor(
        contentFilterApi: ContentFilterApi,
        contentFilterSettings: ContentFilterSettings,
        contentFilterTracker: ContentFilterTracker,
        bookContentFilterStorage: BookContentFilterStorage,
        httpCacheManager: HttpCacheManager,
    ) {
        first = contentFilterApi
        second = contentFilterSettings
        third = contentFilterTracker
        fourth = bookContentFilterStorage
        fifth = httpCacheManager
    }

    constructor(
        navigationTracker: NavigationTracker,
        appConfig: AppConfig,
        marketStore: MarketStore,
        playServicesChecker: PlayServicesChecker,
        linkHandler: LinkHandler,
    ) {
        // openLinkOrUpdate reads this layout: third supplies the current market, fourth the Play
        // Services check and fifth the link handler.
        first = navigationTracker
        second = appConfig
        third = marketStore
        fourth = playServicesChecker
        fifth = linkHandler
    }

    /**
     * emitAccessState, runIfAllowed and performBookAction read this layout. The flow is built with
     * default arguments, so it has no replay and no buffer.
     */
    constructor(actionHandler: BookActionHandler, authGate: AuthGate, entitlementChecker: EntitlementChecker) {
        first = actionHandler
        second = authGate
        third = entitlementChecker
        // Both slots share the same event flow.
        fourth = MutableSharedFlow<Any>()
        fifth = fourth
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun emitAccessState(book: Book) {
        // Without an entitlement the emitted prompt carries the book; with one, the fixed
        // DownloadAllowed object is sent. emit on this unbuffered flow suspends until each current
        // subscriber takes the value, and the value is dropped when there are none.
        if (!(third as EntitlementChecker).hasEntitlement()) {
            (fourth as MutableSharedFlow<Any>).emit(DownloadPrompt(book))
            return
        }
        (fourth as MutableSharedFlow<Any>).emit(DownloadAllowed)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runIfAllowed(block: suspend () -> Unit) {
        // Without a token the block never runs and only LoginRequired is emitted, so the caller
        // can't tell from the return which branch ran.
        if ((second as AuthGate).hasToken()) {
            block()
            return
        }
        (fourth as MutableSharedFlow<Any>).emit(LoginRequired)
    }

    /**
     * Reads no fields, so it works on an instance from any constructor. The list opens as a Book
     * collection built from the target's link and tracking id.
     */
    fun openTarget(target: Target, context: HostActivity) {
        val intent = BookListIntents.createIntentWithDefaults(
            linkHref = target.linkHref,
            context = context,
            collectionType = CollectionType.Book,
            trackingId = target.trackingId,
        )
        context.startActivity(intent)
    }

    fun openLinkOrUpdate(target: Target, context: HostActivity) {
        try {
            val handler = fifth as LinkHandler
            val intent = Intent()
            // A null link becomes Uri.EMPTY rather than leaving the data unset.
            intent.data = target.linkHref?.toUri() ?: Uri.EMPTY
            intent.putExtra("key_tracking_id", target.trackingId)
            routeDeepLink(context, intent, handler, false, (third as MarketStore).currentMarket())
        } catch (e: IllegalArgumentException) {
            // Only an IllegalArgumentException from routing leads to the update dialog, and any
            // other exception propagates. The dialog's first flag is the Play Services result, for
            // example false when the services are missing.
            val available = (fourth as PlayServicesChecker).isAvailable()
            AlertDialogLauncher.show(context, DialogType.UpdateApp(available, false), true)
        }
    }

    suspend fun performBookAction(book: Book, action: BookAction) {
        // The handler is reached only when AuthGate reports a token; otherwise runIfAllowed emits
        // LoginRequired instead.
        runIfAllowed {
            (first as BookActionHandler).process(action, book)
        }
    }

    fun shareLink(target: Target, context: HostActivity) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, target.linkHref)
            type = "text/plain"
        }
        // A null title leaves the chooser title to the system. The text extra is null when the
        // target has no link.
        context.startActivity(Intent.createChooser(sendIntent, null))
    }

    fun getOrCreateSession(): Z2_2 {
        // Creates an object only when fourth is null, and repeat calls return the same instance
        // until reportSession sets fourth back to null. b(1) runs only on a newly created object.
        if ((fourth as Z2_2?) == null) {
            val session = Z2_2(first as U_2, third as String)
            fourth = session
            session.b(1)
        }
        return fourth as Z2_2
    }

    // Builds the analytics log from everything collected in the current session, sends it and clears the session.
    @Suppress("UNCHECKED_CAST")
    fun reportSession() {
        // Returns without effect when nothing is held, so two calls in a row produce one report.
        val session = fourth as Z2_2?
        if (session != null) {
            // The callback's owner link is cut before the log is built, so that callback no longer
            // refers to this object afterwards.
            val callback = session.j
            if (callback != null) {
                callback.owner = null
                session.j = null
            }
            // Every setter call below comes right after c() on the same builder, and a() yields
            // the finished message.
            val logBuilder = y0_2.m()
            logBuilder.c()
            y0_2.t(logBuilder.c as y0_2, session.i)
            // l and m are set only when present, so a missing value leaves that part of the log
            // unset.
            val l = session.l
            if (l != null) {
                logBuilder.c()
                y0_2.y(logBuilder.c as y0_2, l)
            }
            val m = session.m
            if (m != null) {
                logBuilder.c()
                y0_2.u(logBuilder.c as y0_2, m)
            }
            val deviceBuilder = r0_2.l()
            val o = Z2_2.o
            deviceBuilder.c()
            r0_2.n(deviceBuilder.c as r0_2, o)
            deviceBuilder.c()
            r0_2.m(deviceBuilder.c as r0_2, session.g)
            val deviceInfo = deviceBuilder.a() as r0_2
            logBuilder.c()
            y0_2.r(logBuilder.c as y0_2, deviceInfo)
            val sessionBuilder = E0_2.l()
            // The id part is added only when session.a.b() is non-null, and the value is cast to
            // String.
            val appIdValue = session.a.b()
            if (appIdValue != null) {
                val idBuilder = Q0_2.l()
                val id = appIdValue as String
                idBuilder.c()
                Q0_2.m(idBuilder.c as Q0_2, id)
                val idInfo = idBuilder.a() as Q0_2
                sessionBuilder.c()
                E0_2.m(sessionBuilder.c as E0_2, idInfo)
            }
            val receiverSessionId = session.k
            if (receiverSessionId != null) {
                // Hash from the first 16 hex digits of the id, 0 when it isn't hex.
                val hash: Long = try {
                    val digits = receiverSessionId.replace("-", "")
                    val prefix = digits.substring(0, minOf(16, digits.length))
                    // BigInteger.toLong keeps the low 64 bits, so a prefix of ffffffffffffffff
                    // gives -1 while 123456789abcdef0 stays positive. Ids shorter than 16 digits
                    // use all of their digits.
                    BigInteger(prefix, 16).toLong()
                } catch (e: NumberFormatException) {
                    val logger = Z2_2.n
                    Log.w(logger.tag, logger.format("receiverSessionId %s is not valid for hash", receiverSessionId), e)
                    0L
                }
                sessionBuilder.c()
                E0_2.n(sessionBuilder.c as E0_2, hash)
            }
            val events = session.b
            // Each non-empty list becomes one repeated part of the session message, and an empty
            // list adds nothing.
            if (!events.isEmpty()) {
                val list = ArrayList<C0_2>()
                for (event in events as List<a3>) {
                    val builder = C0_2.l()
                    builder.c()
                    C0_2.p(builder.c as C0_2, event.e)
                    // Times are stored relative to the base that recordEvent copies into event.d.
                    // For example, h of 1000 and b of 1250 give 250, and the difference is
                    // narrowed with toInt.
                    val elapsed = (event.b - event.d).toInt()
                    builder.c()
                    C0_2.m(builder.c as C0_2, elapsed)
                    val code = event.a
                    if (code != null) {
                        builder.c()
                        C0_2.n(builder.c as C0_2, code)
                    }
                    val flag = event.c
                    if (flag != null) {
                        builder.c()
                        C0_2.o(builder.c as C0_2, flag)
                    }
                    list.add(builder.a() as C0_2)
                }
                sessionBuilder.c()
                E0_2.o(sessionBuilder.c as E0_2, list)
            }
            val states = session.c
            if (!states.isEmpty()) {
                val list = ArrayList<I0_2>()
                for (state in states as List<a_2>) {
                    val builder = I0_2.l()
                    val elapsed = (state.b - state.c).toInt()
                    builder.c()
                    I0_2.m(builder.c as I0_2, elapsed)
                    // Codes 1 to 3 are shifted up by one, and any other code, including 0, is
                    // reported as 1.
                    val mapped = when (state.a) {
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> 1
                    }
                    builder.c()
                    I0_2.n(builder.c as I0_2, mapped)
                    list.add(builder.a() as I0_2)
                }
                sessionBuilder.c()
                E0_2.q(sessionBuilder.c as E0_2, list)
            }
            val commands = session.d
            if (!commands.isEmpty()) {
                val list = ArrayList<A0_2>()
                for (command in commands as List<n1_2>) {
                    val builder = A0_2.l()
                    // Each known command name maps to a fixed code from 2 to 23. Matching is
                    // case-sensitive, and any other name maps to 1, so unknown commands still
                    // appear in the log.
                    val commandType = when (command.a) {
                        "load" -> 2
                        "play" -> 3
                        "pause" -> 4
                        "stop" -> 5
                        "seek" -> 6
                        "volume" -> 7
                        "mute" -> 8
                        "volume-mute" -> 9
                        "status" -> 10
                        "activeTracks" -> 11
                        "trackStyle" -> 12
                        "queueInsert" -> 13
                        "queueUpdate" -> 14
                        "queueRemove" -> 15
                        "queueReorder" -> 16
                        "queueFetchItemIds" -> 17
                        "queueFetchItemRange" -> 18
                        "queueFetchItems" -> 19
                        "setPlaybackRate" -> 20
                        "skipAd" -> 21
                        "launch" -> 22
                        "setPlaybackDevices" -> 23
                        else -> 1
                    }
                    builder.c()
                    A0_2.q(builder.c as A0_2, commandType)
                    // command.b is narrowed to Int for the count. d and e are both measured from
                    // f, so f of 500, d of 520 and e of 900 give 20 and 400.
                    val count = command.b.toInt()
                    builder.c()
                    A0_2.m(builder.c as A0_2, count)
                    builder.c()
                    A0_2.n(builder.c as A0_2, command.c)
                    val firstElapsed = (command.d - command.f).toInt()
                    builder.c()
                    A0_2.o(builder.c as A0_2, firstElapsed)
                    val lastElapsed = (command.e - command.f).toInt()
                    builder.c()
                    A0_2.p(builder.c as A0_2, lastElapsed)
                    list.add(builder.a() as A0_2)
                }
                sessionBuilder.c()
                E0_2.p(sessionBuilder.c as E0_2, list)
            }
            val counters = session.e
            if (!counters.isEmpty()) {
                val list = ArrayList<G0_2>()
                // Only the map's values are used, and keys never enter the log. As with commands,
                // both times are offsets from c.
                for (counter in counters.values as Collection<b_2>) {
                    val builder = G0_2.l()
                    builder.c()
                    G0_2.p(builder.c as G0_2, counter.e)
                    val count = counter.d.get()
                    builder.c()
                    G0_2.m(builder.c as G0_2, count)
                    val firstElapsed = (counter.a - counter.c).toInt()
                    builder.c()
                    G0_2.n(builder.c as G0_2, firstElapsed)
                    val lastElapsed = (counter.b - counter.c).toInt()
                    builder.c()
                    G0_2.o(builder.c as G0_2, lastElapsed)
                    list.add(builder.a() as G0_2)
                }
                sessionBuilder.c()
                E0_2.r(sessionBuilder.c as E0_2, list)
            }
            val sessionInfo = sessionBuilder.a() as E0_2
            logBuilder.c()
            y0_2.q(logBuilder.c as y0_2, sessionInfo)
            val log = logBuilder.a() as y0_2
            session.f.a(log, 233)
            // Clearing fourth makes the next getOrCreateSession or recordEvent start a new object,
            // so the reported object's events are not sent again from here.
            fourth = null
        }
    }

    companion object {
        // An event of type 2 starts a new session; any other event joins the current one.
        @JvmStatic
        fun recordEvent(controller: CastBookController, event: a3) {
            // The old object is reported and cleared before a type 2 event replaces it, so its
            // events go out first.
            val type = event.e
            if (type == 2 && (controller.fourth as Z2_2?) != null) {
                controller.reportSession()
            }
            if (type == 2) {
                controller.fourth = Z2_2(controller.first as U_2, controller.third as String)
            } else {
                // getOrCreateSession already stores its result into fourth, and this assignment
                // repeats that.
                controller.fourth = controller.getOrCreateSession()
            }
            val session = controller.fourth as Z2_2?
            Checks.checkNotNull(session)
            // event.d takes session.h, the base that reportSession later subtracts, and only then
            // is the event appended, so every stored event has its base set.
            event.d = session!!.h
            session.b.add(event)
        }
    }
}
