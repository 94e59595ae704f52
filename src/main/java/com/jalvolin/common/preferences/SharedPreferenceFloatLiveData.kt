/*
 * Exposes the float under the fixed key "playbackSpeed", falling back to 1.0f when the key is
 * unset.
 */
package com.jalvolin.common.preferences

import android.content.SharedPreferences

class SharedPreferenceFloatLiveData(sharedPrefs: SharedPreferences)
    : SharedPreferenceLiveData<Float>(sharedPrefs, "playbackSpeed", 1.0f) {

    override fun getValueFromPreferences(defaultValue: Float, key: String) = sharedPrefs.getFloat(key, defaultValue)
}
