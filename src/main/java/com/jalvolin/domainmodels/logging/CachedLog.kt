/*
 * Holds one log entry as plain data; message, errorMessage and extras may each be null.
 */
package com.jalvolin.domainmodels.logging

data class CachedLog(
    val logLevel: String,
    val timestamp: Long,
    val message: String?,
    val errorMessage: String?,
    val extras: Map<String, Any>?,
)
