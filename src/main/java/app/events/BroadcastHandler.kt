/*
 * Receives Android broadcasts for several unrelated owners. The kind fixed at construction picks
 * one branch of onReceive, and target is cast to the type that branch expects. The branches handle
 * measurement trigger notices, dismissing a dialog when the screen turns off, connectivity and
 * airplane-mode changes, a one-shot background sync, network-type detection, media buttons and
 * install-state updates for registered listeners. Kind 3 is the only branch that changes this
 * receiver's own fields: once its sync starts, it unregisters the receiver and clears target.
 */
package app.events

import Hd.J0_2
import Hd.o0_2
import Hd.x_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import appupdate.InstallStateHandler
import appupdate.InstallStateListener
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging

class BroadcastHandler : BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0 to 9 each have their own branch, and any other value goes
     * to the install-state branch. Target must hold the type that branch casts to, or the cast
     * throws ClassCastException.
     */
    val kind: Int
    /**
     * This is a var because the kind 3 branch sets it to null after starting its sync, so any
     * later delivery to that receiver does nothing.
     */
    var target: Any?

    constructor() : super() {
        // The no-argument form defaults to the connectivity-sync branch and has no target yet.
        kind = 3
        target = null
    }

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(flag: Boolean, kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Precondition: target must be a J0_2 whose e is a FirebaseMessaging, because the receiver is
     * registered for CONNECTIVITY_CHANGE through that instance's application context. The debug
     * line is written only when the tag is loggable at level 3.
     */
    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ((target as J0_2).e as FirebaseMessaging).applicationContext
            .registerReceiver(this, intentFilter)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                val service = target as o0_2
                // A null intent, a null action and any action other than TRIGGERS_AVAILABLE each
                // log a message and stop without scheduling anything.
                if (intent == null) {
                    val logger = service.j
                    o0_2.e(logger)
                    logger.k.b("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val logger = service.j
                        o0_2.e(logger)
                        logger.k.b("App receiver called with null action")
                    } else if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        val logger = service.j
                        o0_2.e(logger)
                        logger.k.b("App receiver called with unknown action")
                    } else {
                        Z3_2.a()
                        // The branch logs and schedules only when service.h.H1(null, x_2.C0)
                        // returns true. It then gives the scheduler a new B2.p_2(8) task whose c_2
                        // points back at the service.
                        if (service.h.H1(null, x_2.C0)) {
                            val logger = service.j
                            o0_2.e(logger)
                            logger.p.b("App receiver notified triggers are available")
                            val scheduler = service.k
                            o0_2.e(scheduler)
                            val task = B2.p_2(8)
                            task.c_2 = service
                            scheduler.G1(task)
                        }
                    }
                }
            }
            1 -> {
                // intent!! throws on a null intent. Any action other than screen-off leaves the
                // dialog open.
                if ("android.intent.action.SCREEN_OFF" == intent!!.action) {
                        val targetDialog = target as androidx.mediarouter.app.d_2
                        targetDialog.dismiss()
                }
            }
            // Passes the non-null intent to the target unchanged.
            2 -> (target as c4.a_2).g(intent!!)
            3 -> {
                val syncTask = target as J0_2?
                if (syncTask != null && syncTask.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    val task = target as J0_2
                    (task.e as FirebaseMessaging).enqueueTaskWithDelaySeconds(task, 0L)
                    ((target as J0_2).e as FirebaseMessaging).applicationContext
                        .unregisterReceiver(this)
                    target = null
                }
            }
            4 -> {
                // Null intents, and actions other than these two, are dropped.
                if (intent != null) {
                    val action = intent.action
                    val dispatcher = target as dg.m_2

                    if ("android.intent.action.AIRPLANE_MODE" == action) {
                        // Nothing is sent without the state extra. With it, message 10 carries 1
                        // in arg1 for true and 0 for false.
                        if (intent.hasExtra("state")) {
                            val state = intent.getBooleanExtra("state", false)
                            val handler = dispatcher.h
                            handler.sendMessage(handler.obtainMessage(10, if (state) 1 else 0, 0))
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                        val cm =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetInfo = cm.activeNetworkInfo
                        val handler = dispatcher.h
                        // Message 9 carries the active NetworkInfo as its object, which is null
                        // when no network is active.
                        handler.sendMessage(handler.obtainMessage(9, activeNetInfo))
                    }
                }
            }

            5 -> {
                // Map the active network (and its mobile subtype) to a network type code.
                var connectivityState = 0
                val manager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (manager != null) {
                    // The code stays 0 if the ConnectivityManager is missing or reading the active
                    // network throws SecurityException. It becomes 1 when there is no active
                    // network or it is not connected.
                    var networkInfo: NetworkInfo? = null
                    var infoAvailable = true
                    try {
                        networkInfo = manager.activeNetworkInfo
                    } catch (ignored: SecurityException) {
                        infoAvailable = false
                    }
                    if (infoAvailable) {
                        if (networkInfo != null && networkInfo.isConnected) {
                            // Worked cases: type 1 gives 2, and type 0 with subtype 13 gives 5.
                            // Type 0 with subtype 20 gives 0 when j2.y_2.a is below 29 and 9
                            // otherwise. Unlisted types give 8, and unlisted mobile subtypes give
                            // 6.
                            connectivityState = when (networkInfo.type) {
                                0, 4, 5 -> when (networkInfo.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    20 -> if (j2.y_2.a < 29) 0 else 9
                                    else -> 6
                                }
                                1 -> 2
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                        } else {
                            connectivityState = 1
                        }
                    }
                }

                val observer = target as j2.o
                // When j2.y_2.a is at least 31 and the code is 5, a callback built from the
                // observer is registered on the main executor and then unregistered, instead of
                // the code being reported directly. A RuntimeException from either call falls back
                // to reporting 5. Every other case goes straight to j2.o.c.
                if (j2.y_2.a >= 31 && connectivityState == 5) {
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = j2.n(observer)
                        telephonyManager.registerTelephonyCallback(
                            context.mainExecutor, callback
                        )
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (ignored: RuntimeException) {
                        j2.o.c(5, observer)
                    }
                } else {
                    j2.o.c(connectivityState, observer)
                }
            }
            6 -> {
                (target as E0.b_2).m()
                return
            }
            7 -> {
                // intent!! throws on a null intent. The key event is dispatched only for the
                // media-button action, and only when the extra holds an event.
                if (j2.y_2.a(intent!!.action, "android.intent.action.MEDIA_BUTTON")) {
                    val data = intent.data
                    if (j2.y_2.a(data, data)) {
                        val event: KeyEvent? =
                            intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                        if (event != null) {
                            ((target as app.bridge.dispatch.X0_2).l.b.c_2 as o3.x_2).a.dispatchMediaButtonEvent(event)
                        }
                    }
                }
            }
            8 -> {
                // Skips the sticky value replayed at registration, so owner.a sees only broadcasts
                // sent after registering.
                if (isInitialStickyBroadcast) {
                    return
                }
                val owner = target as com.google.android.gms.internal.measurement.y1_2
                owner.a(
                    p2.e_2.b(
                        context, intent, owner.j as g2.e_2, owner.i as p2.h_2
                    )
                )
            }

            9 -> {
                (target as B3.b_2).e()
            }
            else -> {
            // Every kind outside 0 to 9 ends up here and treats target as a qe.c registry.
            val registry = target as qe.c
            // A broadcast whose package.name extra differs from this app's package is logged and
            // dropped. A missing extra also differs, so that broadcast is dropped too.
            if (context.packageName != intent!!.getStringExtra("package.name")) {
                registry.a.j(
                    "ListenerRegistryBroadcastReceiver received broadcast for " +
                            "third party app: %s",
                    intent.getStringExtra("package.name")
                )
                return
            }
            registry.a.j("List of extras in received intent:")
            // extras!! requires the intent to carry extras. With none, this throws before any
            // listener is notified.
            for (key: String in intent.extras!!
                .keySet()) {
                registry.a.j(
                    "Key: %s; value: %s", key, intent.extras!!
                        .get(key)
                )
            }
            val logger = registry.a
            logger.j("List of extras in received intent needed by fromUpdateIntent:")
            logger.j(
                "Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0)
            )
            logger.j(
                "Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0)
            )
            // Missing numeric extras default to 0, so an intent without install.status yields a
            // status of 0.
            val update = zza(
                intent.getIntExtra("install.status", 0),
                intent.getLongExtra("bytes.downloaded", 0L),
                intent.getLongExtra("total.bytes.to.download", 0L),
                intent.getIntExtra("error.code", 0),
                intent.getStringExtra("package.name")
            )
            registry.a.j(
                "ListenerRegistryBroadcastReceiver.onReceive: %s", update
            )
            // The listeners are copied into a new HashSet under the registry lock, so the loop
            // never iterates registry.d itself. Each listener's checker and clientVersion go into
            // an InstallStateHandler with the update, which is passed to ah.E_2.y.
            synchronized(registry) {
                for (listener in HashSet(registry.d)) {
                    val listenerForUpdate = listener as InstallStateListener
                    val checker = listenerForUpdate.checker
                    val clientVersion = listenerForUpdate.clientVersion
                    ah.E_2
                        .y(
                            checker, null, 0,
                            InstallStateHandler(
                                update,
                                clientVersion,
                                checker,
                                null
                            ), 3
                        )
                }
            }
        }
        }
    }
}
