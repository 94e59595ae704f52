/*
 * Writes one log entry to Firebase Crashlytics. It adds a log line in the form PRIORITY/tag:
 * message and also records the throwable as a non-fatal exception when one is given.
 */
package com.jalvolin.android.common.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal fun logToCrashlytics(tag: String?, priority: Int, message: String, t: Throwable?) {
    // Priorities outside the six Android levels keep the label UNKNOWN.
    var priorityString = "UNKNOWN"
    when (priority) {
        Log.ASSERT -> priorityString = "ASSERT"
        Log.DEBUG -> priorityString = "DEBUG"
        Log.ERROR -> priorityString = "ERROR"
        Log.INFO -> priorityString = "INFO"
        Log.VERBOSE -> priorityString = "VERBOSE"
        Log.WARN -> priorityString = "WARN"
    }

    val crashlytics = FirebaseCrashlytics.getInstance()
    // A null tag prints as "null", so the line becomes, for example, "ERROR/null: failed".
    crashlytics.log(priorityString + "/" + tag + ": " + message)

    if (t != null) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
