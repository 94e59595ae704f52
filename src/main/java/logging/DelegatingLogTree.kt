/*
 * Forwards info, warn and critical log calls to a LogStore and drops debug and verbose ones.
 * Forwarded calls share logWithLevel, which builds the record and inserts it from a coroutine on
 * the store.
 */
package logging

import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.launch
import logbase.LogTree
import logmodel.LogLevel
import logmodel.LogMarker
import logstore.LogStore

class DelegatingLogTree(val logger: LogStore) : LogTree() {
    override fun debug(e: Exception?, message: String?, vararg args: Any?) {
    }

    override fun debug(message: String?, vararg args: Any?) {
    }

    override fun critical(message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Critical, null, message, *args)
    }

    override fun critical(e: Throwable?, message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Critical, e, message, *args)
    }

    override fun info(message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Info, null, message, *args)
    }

    override fun info(e: Throwable?, message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Info, e, message, *args)
    }

    override fun verbose(message: String?, vararg args: Any?) {
    }

    override fun warn(message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Warn, null, message, *args)
    }

    override fun warn(e: Throwable?, message: String?, vararg args: Any?) {
        logWithLevel(LogLevel.Warn, e, message, *args)
    }

    // Only entries that carry a LogMarker argument are forwarded to the store.
    fun logWithLevel(level: LogLevel, t: Throwable?, msg: String?, vararg args: Any?) {
        // The first LogMarker among the arguments supplies the stored tag; any later markers are
        // ignored.
        val kibanaArg = args.firstOrNull { it is LogMarker } as LogMarker? ?: return

        // An empty or null message falls back to the throwable's message. With msg "" and a
        // throwable whose message is "timeout", "timeout" is stored; with neither, null is stored.
        val message = if (!msg.isNullOrEmpty()) msg else t?.message
        // The time is read before launching, so the record reflects when the call was made, not
        // when the insert ran.
        val currentTimeMillis = System.currentTimeMillis()

        val trace = if (t != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            pw.flush()
            sw.toString()
        } else null

        // The insert runs asynchronously on the store's scope, so the caller does not wait for it.
        logger.launch {
            logger.insert(
                level.label,
                currentTimeMillis,
                message,
                trace,
                kibanaArg.tag,
            )
        }
    }
}
