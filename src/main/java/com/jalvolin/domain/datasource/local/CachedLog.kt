/*
 * Holds one log entry: its level, a timestamp, an optional message, error text and extras.
 */
package com.jalvolin.domain.datasource.local

data class CachedLog(
    val logLevel: String,
    val timestamp: Long,
    val message: String?,
    val errorMessage: String?,
    val extras: Map<String, Any>?,
)
