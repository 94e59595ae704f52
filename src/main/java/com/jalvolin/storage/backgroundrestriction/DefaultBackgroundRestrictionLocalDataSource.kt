/*
 * Counts how often a background-restriction snackbar was shown, in a Preferences DataStore
 * attached to the Context. Reads take the current snapshot. Increments and resets go through edit
 * transactions.
 */
package com.jalvolin.storage.backgroundrestriction

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.jalvolin.domain.datasource.local.BackgroundRestrictionLocalDataSource

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per process for this file name; two active DataStores on the
 * same file would fail.
 */
private val Context.dataStore: DataStore<Preferences> by
  preferencesDataStore("background-restriction-snackbar-shown-counter")

private val SNACKBAR_SHOWN_COUNTER = intPreferencesKey("snackbar-shown-counter-key")

class DefaultBackgroundRestrictionLocalDataSource(private val context: Context) :
  BackgroundRestrictionLocalDataSource {
  // first() reads only the current value instead of collecting later updates; an unset key counts
  // as 0.
  override suspend fun getCurrentCount(): Int =
    context.dataStore.data.map { preferences -> preferences[SNACKBAR_SHOWN_COUNTER] ?: 0 }.first()

  override suspend fun incrementCounter() {
    context.dataStore.edit { preferences ->
      preferences[SNACKBAR_SHOWN_COUNTER] = (preferences[SNACKBAR_SHOWN_COUNTER] ?: 0) + 1
    }
  }

  override suspend fun resetCounter() {
    context.dataStore.edit { preferences -> preferences[SNACKBAR_SHOWN_COUNTER] = 0 }
  }
}
