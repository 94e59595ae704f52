/*
 * Opens a private SharedPreferences file by name and can clear every entry or remove one key, each
 * written asynchronously through apply.
 */
package storage.prefs

import android.content.Context
import android.content.SharedPreferences

abstract class SharedPreferencesStore(
    context: Context,
    sharedPreferencesName: String,
) {
    val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)

    fun clear() {
        val editor = sharedPrefs.edit()
        editor.clear()
        editor.apply()
    }

    fun remove(key: String) {
        val editor = sharedPrefs.edit()
        editor.remove(key)
        editor.apply()
    }
}
