/*
 * Exposes the int under the fixed key "seekTime", falling back to 15 when the key is unset.
 */
package com.jalvolin.common.preferences

import android.content.SharedPreferences

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences)
    : SharedPreferenceLiveData<Int>(sharedPrefs, "seekTime", 15) {

    override fun getValueFromPreferences(defaultValue: Int, key: String) = sharedPrefs.getInt(key, defaultValue)
}
