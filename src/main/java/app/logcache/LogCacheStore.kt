/*
 * Declares the one named preferences DataStore on Context, plus a shared string key.
 */
package app.logcache

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

private const val NAME = "new-relic-logs"
val Context.dataStore by preferencesDataStore(name = NAME)
val cacheKey = stringPreferencesKey("cache-key")
