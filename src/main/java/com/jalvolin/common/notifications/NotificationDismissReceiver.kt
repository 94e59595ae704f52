/*
 * Broadcast receiver that logs a notification_dismiss_foreground analytics event with
 * schema_version 1 on every broadcast, ignoring the intent's contents. The Tracker is injected
 * lazily on the first receive through the generated Hilt component, and the lock with the volatile
 * flag makes that injection run only once.
 */
package com.jalvolin.common.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

class NotificationDismissReceiver : BroadcastReceiver() {

    val lock = Any()

    /**
     * Volatile so a thread taking the fast path outside the lock sees the flag only after the
     * injection has finished.
     */
    @Volatile
    var initialized = false
    lateinit var tracker: Tracker

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {

        ensureTrackerInitialized(context, intent)
        // The event's properties are insertion-ordered; only the schema version is sent.
        val map = LinkedHashMap<String, Any>()
        map["schema_version"] = 1
        tracker.trackEvent(JalvoLinAnalyticsEvent("notification_dismiss_foreground", map))
    }

    // Takes the tracker from the application component once, guarded by a double check.
    fun ensureTrackerInitialized(context: Context, intent: Intent) {
        if (initialized) return
        synchronized(lock) {
            if (!initialized) {
                // Receivers take no constructor injection, so the generated component injects the
                // tracker.
                (BroadcastReceiverComponentManager.generatedComponent(context) as NotificationDismissReceiver_GeneratedInjector)
                    .injectNotificationDismissReceiver(this)
                initialized = true
            }
        }
    }
}
