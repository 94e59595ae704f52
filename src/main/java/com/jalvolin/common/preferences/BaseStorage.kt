package com.jalvolin.common.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

abstract class BaseStorage(
    context: Context,
    storeName: String
) {
    /**
     * Mode 0 is MODE_PRIVATE, so only this app can read the store.
     */
    val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(storeName, 0)

    fun clear() {
        sharedPrefs.edit {
            clear()
        }
    }

    fun remove(key: String) {
        sharedPrefs.edit {
            remove(key)
        }
    }
}
