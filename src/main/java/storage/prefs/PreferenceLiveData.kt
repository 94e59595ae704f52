/*
 * Exposes one SharedPreferences string key as LiveData, with an empty string for an absent key. It
 * reads the current value on gaining an active observer and listens for changes only while active,
 * unregistering when the last observer leaves.
 */
package storage.prefs

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class PreferenceLiveData constructor(
    val preferences: SharedPreferences,
    val key: String,
) : LiveData<String>() {
    private val defaultValue: Any = ""
    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                value = preferences.getString(changedKey, defaultValue as String)!!
            }
        }

    override fun onActive() {
        super.onActive()
        value = preferences.getString(key, defaultValue as String)!!
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
