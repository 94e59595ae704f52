package com.jalvolin.common.notifications

import app.analytics.BookListCallbacks
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import di.SingletonComponentImpl
import outlined.OutlinedCalls

class NotificationDismissReceiver : BroadcastReceiver() {

    val lock = Any()

    /**
     * The first check runs outside the lock. Volatile makes a true value also expose the tracker
     * written before it.
     */
    @Volatile
    var initialized = false
    lateinit var tracker: BookListCallbacks

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {

        ensureTrackerInitialized(context, intent)
        val map = LinkedHashMap<String, Any>()
        tracker.onSort(
            OutlinedCalls.versionedEvent(1, map, "schema_version", "notification_dismiss_foreground", map),
        )
    }

    // Takes the tracker from the application component once, guarded by a double check.
    fun ensureTrackerInitialized(context: Context, intent: Intent) {
        if (initialized) return
        synchronized(lock) {
            if (!initialized) {
                // Receivers take no constructor injection, so the tracker comes from the generated
                // component.
                tracker = (BroadcastReceiverComponentManager.generatedComponent(context) as SingletonComponentImpl)
                    .trackerProvider.get()
                // Set only after tracker is assigned, so a true flag means tracker is usable.
                initialized = true
            }
        }
    }
}
