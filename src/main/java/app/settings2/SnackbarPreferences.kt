/*
 * Declares a Preferences DataStore on Context, plus the integer key that holds a snackbar shown
 * counter in that store.
 */
package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one DataStore per process for this file name, so every read and write of the
 * key should go through this property.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "background-restriction-snackbar-shown-counter"
)

val snackbarCounterKey = intPreferencesKey("snackbar-shown-counter-key-v2")
