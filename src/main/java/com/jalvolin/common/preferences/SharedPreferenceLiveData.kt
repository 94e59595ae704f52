package com.jalvolin.common.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The value stored under [key], read when the first observer becomes active and again each time
 * the key changes while observed.
 */
abstract class SharedPreferenceLiveData<T>(
    val sharedPrefs: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) : LiveData<T>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            value = getValueFromPreferences(defaultValue, key)
        }
    }

    abstract fun getValueFromPreferences(defaultValue: T, key: String): T

    override fun onActive() {
        super.onActive()
        value = getValueFromPreferences(defaultValue, key)
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
