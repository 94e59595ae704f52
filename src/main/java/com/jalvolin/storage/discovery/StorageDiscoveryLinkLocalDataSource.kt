/*
 * Persists a single DiscoveryLinks value as JSON in SharedPreferences under one fixed key. One
 * Moshi adapter, built when the object is constructed, converts in both directions. storeLinks
 * serializes and writes the value, getRoutes reads and parses it, and deleteLinks clears the key.
 * Writes go through apply(), so they reach memory at once and reach disk asynchronously.
 */
package com.jalvolin.storage.discovery

import android.content.SharedPreferences
import com.jalvolin.domain.datasource.local.DiscoveryLinkLocalDataSource
import com.jalvolin.domainmodels.DiscoveryLinks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import timber.log.Timber

private const val PREF_KEY = "prefs.links.key"

class StorageDiscoveryLinkLocalDataSource(
    moshi: Moshi,
    private val sharedPreferences: SharedPreferences,
) : DiscoveryLinkLocalDataSource {
    private val adapter: JsonAdapter<DiscoveryLinks> = moshi.adapter(DiscoveryLinks::class.java)

    override fun getRoutes(): DiscoveryLinks? {
        // Returns null when nothing is stored, when the stored text is the JSON literal null, and
        // when parsing fails. A parse failure is logged with the raw JSON instead of being thrown.
        return sharedPreferences.getString(PREF_KEY, null)?.let { json ->
            try {
                adapter.fromJson(json)
            } catch (e: Exception) {
                Timber.w(e, "Failed to parse json to discovery Links. This should not happen often!! $json")
                null
            }
        }
    }

    override fun storeLinks(links: DiscoveryLinks) {
        val json = adapter.toJson(links)
        sharedPreferences.edit()
            .putString(PREF_KEY, json)
            .apply()
    }

    override fun deleteLinks() {
        // Putting null for a key removes that key, so getRoutes returns null afterwards.
        sharedPreferences.edit()
            .putString(PREF_KEY, null)
            .apply()
    }
}
