/*
 * Keeps lists of CachedLog as JSON strings in a Preferences DataStore, one entry per caller-given
 * key, plus one fixed entry holding a batch key. Adding a log reads, appends and rewrites the
 * whole list inside one edit transaction, while reads take the first emitted snapshot.
 */
package com.jalvolin.storage.logs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.jalvolin.domain.datasource.local.CachedLog
import com.jalvolin.domain.datasource.local.NewRelicLocalDataSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore(name = "new-relic-logs")
val LOG_BATCH_CACHE_KEY = stringPreferencesKey("cache-key")

class DefaultNewRelicLocalDataSource(
    private val context: Context,
    moshi: Moshi
    ) : NewRelicLocalDataSource {


    // Built from a parameterized type because List<CachedLog>::class cannot carry the element type
    // at runtime.
    private val newRelicLogsAdapter: JsonAdapter<List<CachedLog>> = moshi.adapter<List<CachedLog>>(
        Types.newParameterizedType(
            List::class.java,
            CachedLog::class.java))

    override suspend fun addLog(key: String, log: CachedLog): Int {
        // Set inside the edit block and returned only after the edit has been written.
        var size = 0
        context.dataStore.edit { preferences ->
            val storedJson = preferences[stringPreferencesKey(key)] ?: "[]"
            val cachedLogs = (newRelicLogsAdapter.fromJson(storedJson) ?: emptyList()).toMutableList().apply { add(log) }
            size = cachedLogs.size
            preferences[stringPreferencesKey(key)] = newRelicLogsAdapter.toJson(cachedLogs)
        }
        return size
    }

    override suspend fun clearAllLogs(key: String): Boolean {
        // Blank keys are refused with false and nothing is edited.
        if (key.isNullOrEmpty()) return false else {
            context.dataStore.edit { preferences ->
                preferences.remove(stringPreferencesKey(key))
            }
            return true
        }
    }

    // A missing entry yields an empty list rather than null.
    override suspend fun getAllLogs(key: String): List<CachedLog> =
        context.dataStore.data.map { preferences ->
            val cachedLogsJson = preferences[stringPreferencesKey(key)] ?: "[]"
            newRelicLogsAdapter.fromJson(cachedLogsJson) ?: emptyList()
        }.first()

    // Yields an empty string when no batch key has been saved.
    override suspend fun getBatchCacheKey(): String =
        context.dataStore.data.map { preferences ->
            preferences[LOG_BATCH_CACHE_KEY] ?: ""
        }.first()

    override suspend fun saveBatchCacheKey(key: String) {
        context.dataStore.edit { preferences ->
            preferences[LOG_BATCH_CACHE_KEY] = key
        }
    }
}
