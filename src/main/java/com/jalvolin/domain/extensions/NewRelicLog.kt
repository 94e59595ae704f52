package com.jalvolin.domain.extensions

import timber.log.Timber

/**
 * Optional extra attributes for a log entry. Values may be null.
 */
data class NewRelicLog(val extras: Map<String, Any?>? = null)

/**
 * Logs through Timber with a NewRelicLog argument, which is what makes NewRelicTree forward the
 * entry; a missing log is sent without extras.
 */
fun Timber.Forest.newRelic(priority: Int, message: String?, t: Throwable? = null, log: NewRelicLog? = null) {
    this.log(priority, t, message, log ?: NewRelicLog())
}
