/*
 * Keeps lists of cached log events per key in the app's preferences DataStore, each list stored as
 * one JSON string through the Moshi list adapter. Adding reads, appends and rewrites within a
 * single edit call; deleting drops the whole key.
 */
package app.logcache

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalvolin.domainmodels.logging.CachedLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import persistence.LogStore

class LogCache(val context: Context, moshi: Moshi) : LogStore {

    val logsAdapter: JsonAdapter<List<CachedLog>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CachedLog::class.java))

    override suspend fun addLog(key: String, logEvent: CachedLog): Int {
        var entryCount = 0
        context.dataStore.edit { preferences ->
            val persistedLogs = (preferences[stringPreferencesKey(key)]?.let { logsAdapter.fromJson(it) } ?: emptyList())
                .toMutableList()
            persistedLogs.add(logEvent)
            // Set inside the edit block, so the returned count is the list size after the append,
            // e.g. 3 when two logs were stored.
            entryCount = persistedLogs.size
            preferences[stringPreferencesKey(key)] = logsAdapter.toJson(persistedLogs)
        }

        return entryCount
    }

    override suspend fun deleteEntry(key: String?): Boolean {
        // A null or empty key returns false and leaves the store untouched.
        if (key.isNullOrEmpty()) return false
        context.dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
        return true
    }
}
