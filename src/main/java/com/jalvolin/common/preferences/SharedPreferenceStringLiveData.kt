/*
 * Exposes the string under a caller's key; the !! holds because getString returns the non-null
 * default when the key is absent.
 */
package com.jalvolin.common.preferences

import android.content.SharedPreferences

class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences, key: String)
    : SharedPreferenceLiveData<String>(sharedPrefs, key, "") {

    override fun getValueFromPreferences(defaultValue: String, key: String) = sharedPrefs.getString(key, defaultValue)!!
}
