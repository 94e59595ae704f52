/*
 * Caches the asset ID found for each ISBN in a Preferences DataStore file named "asset_ids", using
 * the ISBN string itself as the key. A lookup reads one snapshot of the stored preferences, and
 * storing runs an edit that replaces any ID already saved for that ISBN.
 */
package com.jalvolin.storage.search.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalvolin.domain.datasource.local.AssetIdLocalDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields one DataStore per process for this name, so every Context reaches the same
 * file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "asset_ids")

/**
 * Cache ISBN to asset ID mapping using preference datastore
 */
class DatastoreAssetIdLocalDataSource(
    private val context: Context,
) : AssetIdLocalDataSource {
    override suspend fun fetchAssetIdByIsbn(isbn: String): String? {
        // firstOrNull takes the current snapshot instead of observing changes, and the result is
        // null when nothing is stored for this ISBN.
        return context.dataStore.data.map { preferences -> preferences[stringPreferencesKey(isbn)] }.firstOrNull()
    }

    override suspend fun storeAssetId(isbn: String, assetId: String) {
        context.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(isbn)] = assetId
        }
    }
}
