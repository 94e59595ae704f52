/*
 * Stores values as JSON strings in the base class's SharedPreferences, using Gson with a custom
 * Joda DateTime adapter. The reified get and parseJson log parse failures and fall back rather
 * than throw, and set serializes on write.
 */
package storage.prefs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import android.content.Context
import com.jalvolin.android.api.converters.DateTimeTypeConverter
import org.joda.time.DateTime
import timber.log.Timber

abstract class JsonPreferenceStore(
    context: Context,
    sharedPreferencesName: String,
) : SharedPreferencesStore(context, sharedPreferencesName) {

    val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
            .create()

    inline operator fun <reified T> get(
        key: String,
        default: T? = null,
    ): T? {
        // A missing key returns the default without parsing, and malformed JSON returns it after
        // logging.
        if (sharedPrefs.getString(key, null) == null) {
            return default
        }
        return try {
            gson.fromJson(sharedPrefs.getString(key, null), T::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Failed parsing Json from storage")
            default
        }
    }

    inline fun <reified T> live(
        key: String,
        default: T,
    ) = PreferenceLiveData(sharedPrefs, key)

    inline fun <reified T : Any?> parseJson(json: String): T? =
        try {
            gson.fromJson(json, T::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Failed parsing Json from storage")
            null
        }

    operator fun <T> set(
        key: String,
        value: T?,
    ) {
        val editor = sharedPrefs.edit()
        // A null value puts a null string, which SharedPreferences treats as removing the key.
        editor.putString(key, value?.let { gson.toJson(it) })
        editor.apply()
    }
}
