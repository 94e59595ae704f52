/*
 * Timber tree that forwards info, warn, error and assert entries to Crashlytics through
 * logToCrashlytics. It skips debug and verbose entries and any entry whose throwable is an
 * UnknownHostException.
 */
package com.jalvolin.android.common.logging

import android.util.Log
import java.net.UnknownHostException
import timber.log.Timber

internal class ReleaseTree : Timber.Tree() {

    protected override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.DEBUG || priority == Log.VERBOSE) {
            return
        }

        if (t is UnknownHostException) {
            // Unresolvable hosts are not reported
            return
        }

        logToCrashlytics(tag, priority, message, t)
    }
}
