/*
 * Holds the shared DataStore and the two string keys that the search sample data source reads and
 * writes.
 */
@file:JvmName("DefaultSearchSampleLocalDataSourceKt")

package com.jalvolin.storage.search.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The delegate names the preferences file SEARCH_SAMPLE, and this single property should be its
 * only accessor.
 */
internal val Context.searchSampleDataStore:
    DataStore<Preferences> by preferencesDataStore(SEARCH_SAMPLE)

internal const val SEARCH_SAMPLE = "search_sample"

internal val SEARCH_SAMPLE_KEY =
    stringPreferencesKey("search_sample_key")

internal val SEARCH_SAMPLE_ACTION_URL_KEY =
    stringPreferencesKey("search_sample_action_url_key")
