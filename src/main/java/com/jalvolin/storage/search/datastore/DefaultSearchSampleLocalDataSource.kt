/*
 * Keeps one search sample, a query with its action URL, in a Preferences DataStore and exposes it
 * as a flow of nullable pairs. Writes and clears change both keys inside one edit transaction.
 */
package com.jalvolin.storage.search.datastore

import android.content.Context

import androidx.datastore.preferences.core.edit

import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource

import kotlinx.coroutines.flow.map

class DefaultSearchSampleLocalDataSource(
    val context: Context,
) : SearchSampleLocalDataSource {
    override val searchSample =
        context.searchSampleDataStore.data
            .map { pref ->
                val query = pref[SEARCH_SAMPLE_KEY]
                val actionUrl = pref[SEARCH_SAMPLE_ACTION_URL_KEY]
                // Either half is null when its key is absent, so after clearSearchSample the flow
                // emits (null, null).
                query to actionUrl
            }

    override suspend fun addSearchSample(
        searchSample: String,
        actionUrl: String,
    ) {
        // Both keys are set in the same edit, so a new sample replaces the old query and URL
        // together.
        context.searchSampleDataStore.edit { settings ->
            settings[SEARCH_SAMPLE_KEY] = searchSample
            settings[SEARCH_SAMPLE_ACTION_URL_KEY] = actionUrl
        }
    }

    override suspend fun clearSearchSample() {
        context.searchSampleDataStore.edit { settings ->
            settings.remove(SEARCH_SAMPLE_KEY)
            settings.remove(SEARCH_SAMPLE_ACTION_URL_KEY)
        }
    }
}
