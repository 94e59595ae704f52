package com.jalvolin.domain.extensions

/**
 * Optional extra attributes for a log entry. Values may be null.
 */
data class NewRelicLog(val extras: Map<String, Any?>? = null)
