/*
 * Sends Timber log calls to a New Relic repository. Each v/d/i/w/e override, and wtf with a
 * throwable, passes its Android priority constant and arguments to one private method. That method
 * drops verbose and debug entries, turns the priority into a label, and sends a record only when a
 * format argument is a NewRelicLog. That argument's extras become the record's attributes.
 */
package com.jalvolin.android.common.logging

import com.jalvolin.android.common.logging.new_relic.NewRelicRepository
import com.jalvolin.domain.extensions.NewRelicLog
import java.io.PrintWriter
import java.io.StringWriter
import timber.log.Timber

class NewRelicTree(private val newRelicRepository: NewRelicRepository) : Timber.DebugTree() {

    /**
     * This is always true, so the verbose/debug filter in logToNewRelic never lets those entries
     * through.
     */
    private val isReleaseBuild = true

    override fun v(message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.VERBOSE, null, message, *args)
    }

    override fun d(message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.DEBUG, null, message, *args)
    }

    override fun i(message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.INFO, null, message, *args)
    }

    override fun w(message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.WARN, null, message, *args)
    }

    override fun e(message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.ERROR, null, message, *args)
    }

    override fun v(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.VERBOSE, t, message, *args)
    }

    override fun d(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.DEBUG, t, message, *args)
    }

    override fun i(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.INFO, t, message, *args)
    }

    override fun w(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.WARN, t, message, *args)
    }

    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.ERROR, t, message, *args)
    }

    override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
        logToNewRelic(android.util.Log.ASSERT, t, message, *args)
    }

    /**
     * Overrides that take no throwable pass null for t, so their records have no exception string.
     */
    private fun logToNewRelic(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        if (isReleaseBuild && (priority == android.util.Log.VERBOSE || priority == android.util.Log.DEBUG)) {
            return
        }

        // The labels differ from the ones logToCrashlytics uses; for example, INFO becomes
        // "Information" here.
        val priorityString = when (priority) {
            android.util.Log.VERBOSE -> "Verbose"
            android.util.Log.DEBUG -> "Debug"
            android.util.Log.INFO -> "Information"
            android.util.Log.WARN -> "Warning"
            android.util.Log.ERROR -> "Error"
            android.util.Log.ASSERT -> "Assert"
            else -> "Unknown"
        }

        // Only entries that carry a NewRelicLog argument are forwarded
        val newRelicLog = args.firstOrNull { it is NewRelicLog } as? NewRelicLog

        newRelicLog?.let {
            // An empty or null message falls back to the throwable's message. For example, message
            // "" with t = IOException("timeout") logs "timeout". With no throwable the message
            // stays null.
            val messageToLog = message?.takeIf { it.isNotEmpty() } ?: t?.message
            val timestamp = System.currentTimeMillis()
            // The full stack trace is written into a StringWriter and sent as text; it is null
            // when there is no throwable.
            val exceptionString = t?.let {
                val stringWriter = StringWriter()
                val printWriter = PrintWriter(stringWriter)
                t.printStackTrace(printWriter)
                printWriter.flush()
                stringWriter.toString()
            }
            // The message is sent exactly as given. The vararg args are only searched for the
            // NewRelicLog and are never formatted into the text.
            newRelicRepository.log(
                priority = priorityString,
                timestamp = timestamp,
                message = messageToLog,
                exception = exceptionString,
                attributes = it.extras
            )
        }
    }
}
