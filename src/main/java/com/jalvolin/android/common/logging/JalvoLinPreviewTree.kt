/*
 * Routes Timber debug logging to Logcat. Host-lookup failures are shortened to one error line.
 * Warnings and errors also go to logToCrashlytics. Long messages are split into Logcat-sized
 * pieces.
 */
package com.jalvolin.android.common.logging

import android.util.Log
import timber.log.Timber
import java.net.UnknownHostException
import kotlin.math.min

private const val MAX_LOG_LENGTH = 4000

class JalvoLinPreviewTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (t is UnknownHostException) {
            // Re-enters through Timber's formatting overload with no throwable, so only a one-line
            // error is printed and no stack trace.
            log(Log.ERROR, "%sUnknownHostException: %s", tag, t.message)
            return
        }

        if (priority == Log.WARN || priority == Log.ERROR) {
            logToCrashlytics(tag, priority, message, t)
        }

        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        // For example, 9000 characters with no newline print as 0–4000, 4000–8000 and 8000–9000,
        // after which i++ ends the loop.
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part)
                } else {
                    Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)
            // Steps over the newline so it is not printed at the start of the next piece.
            i++
        }
    }
}
