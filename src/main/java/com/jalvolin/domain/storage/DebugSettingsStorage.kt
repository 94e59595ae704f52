/*
 * Declares mutable debug flags and version strings, plus nullable boolean and string lookups by
 * key.
 */
package com.jalvolin.domain.storage

interface DebugSettingsStorage {
    var isToastTrackerEnabled: Boolean
    var osVersion: String?
    var appVersion: String?

    fun getBoolean(key: String): Boolean?
    fun getString(key: String): String?
}
