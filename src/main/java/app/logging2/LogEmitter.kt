/*
 * Lets callers queue a log without suspending: a coroutine launched on the batch manager emits it
 * to logChannel, using message when source is null.
 */
package app.logging2

import com.jalvolin.domainmodels.logging.CachedLog
import kotlinx.coroutines.launch
import newrelic.log.AttributeValue

fun NewRelicBatchManager.emitLog(logType:String, timeStamp:Long, message:String, source:String?, attributes: Map<String, AttributeValue>?) {
    launch {
        logChannel.emit(
            CachedLog(logType, timeStamp, message, source ?: message, attributes?.mapValues { it.value.value })
        )
    }
}
