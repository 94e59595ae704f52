/*
 * Base for a named private preference store: subclasses share sharedPrefs, and clear and remove
 * each run one edit that wipes the whole store or drops a single key.
 */
package com.jalvolin.common.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

abstract class BaseStorage(
    context: Context,
    storeName: String
) {
    /**
     * MODE_PRIVATE: only this app can read the store.
     */
    val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(storeName, Context.MODE_PRIVATE)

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
