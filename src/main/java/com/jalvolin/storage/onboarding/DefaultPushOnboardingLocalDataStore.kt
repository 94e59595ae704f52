/*
 * Persists the state of the push-notification soft prompt in a Preferences DataStore: which
 * triggers have been shown, when the latest one was shown, and a boolean flag.
 * `setSoftPromptShown` writes the trigger list and the timestamp in a single edit.
 * `getSoftPromptShownInfo` reads both from one snapshot. The flag is written by
 * `toggleDateMinutes` and observed through `isDateMinutes`. `clearAll` wipes every key.
 */
package com.jalvolin.storage.onboarding

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.jalvolin.domain.datasource.local.PushOnboardingLocalDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import org.joda.time.DateTime

/**
 * The delegate gives one shared DataStore for this file name, so every instance of the class works
 * on the same keys.
 */
private val Context.pushOnboardingDataStore: DataStore<Preferences> by preferencesDataStore(name = "push_onboarding_store")
private val SOFT_PROMPT_TRIGGER_SHOWN = stringPreferencesKey("soft_prompt_trigger_Shown")
private val SOFT_PROMPT_TRIGGER_SHOWN_DATE = stringPreferencesKey("soft_prompt_trigger_date_Shown")
private val SOFT_PROMPT_TRIGGER_SHOWN_DATE_MINUTES = booleanPreferencesKey("soft_prompt_trigger_date_minutes")

class DefaultPushOnboardingLocalDataStore(private val context: Context) :
    PushOnboardingLocalDataStore {

    override suspend fun setSoftPromptShown(pushTrigger: String) {
        context.pushOnboardingDataStore.edit { store ->
            // Appends the trigger to the ones already shown, separated by '_'
            store[SOFT_PROMPT_TRIGGER_SHOWN] = store[SOFT_PROMPT_TRIGGER_SHOWN]?.let { "${it}_$pushTrigger" } ?: pushTrigger
            // The date is overwritten on every call. After triggers "a" then "b", the stored pair
            // is ("a_b", time of "b").
            store[SOFT_PROMPT_TRIGGER_SHOWN_DATE] = DateTime.now().toString()
        }
    }

    override suspend fun getSoftPromptShownInfo(): Pair<String?, DateTime?> {
        // `first()` takes the current snapshot and returns instead of observing changes.
        val preferences = context.pushOnboardingDataStore.data.first()
        val shownEvent = preferences[SOFT_PROMPT_TRIGGER_SHOWN]
        // The date parses the ISO string written by `DateTime.toString()` and is null before any
        // prompt was recorded.
        val dateTime = preferences[SOFT_PROMPT_TRIGGER_SHOWN_DATE]?.let { DateTime.parse(it) }
        return Pair(shownEvent, dateTime)
    }

    override fun isDateMinutes(): Flow<Boolean> {
        // The flow emits false until a value is stored and emits again on every change.
        return context.pushOnboardingDataStore.data.map { preferences ->
            preferences[SOFT_PROMPT_TRIGGER_SHOWN_DATE_MINUTES] ?: false
        }
    }

    override suspend fun clearAll() {
        context.pushOnboardingDataStore.edit {
            // This also removes the flag, so `isDateMinutes` then emits false.
            it.clear()
        }
    }

    override suspend fun toggleDateMinutes(useMinutes: Boolean) {
        context.pushOnboardingDataStore.edit { store ->
            store[SOFT_PROMPT_TRIGGER_SHOWN_DATE_MINUTES] = useMinutes
        }
    }
}
