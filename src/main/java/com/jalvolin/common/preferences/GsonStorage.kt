/*
 * Stores values as JSON strings using one Gson with a DateTime adapter. In get and in each value
 * that live emits, a missing key or unparsable text yields the caller's default.
 */
package com.jalvolin.common.preferences

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalvolin.android.api.converters.DateTimeTypeConverter
import com.jalvolin.extensions.stringLiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import timber.log.Timber

abstract class GsonStorage(context: Context, storeName: String) : BaseStorage(context, storeName) {

    val gson: Gson

    init {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
        gson = builder.create()
    }

    inline fun <reified T> get(key: String, defaultValue: T? = null) =
        sharedPrefs.getString(key, null)?.let { parseJson<T>(it) } ?: defaultValue


    inline fun <reified T> live(key: String, defaultValue: T?): LiveData<T?> {
        return sharedPrefs.stringLiveData(key).map {
            it?.let { parseJson<T>(it) } ?: defaultValue
        }
    }

    inline fun <reified T> parseJson(json: String): T? {
        return try {
            // Only the raw class of T reaches Gson, so type arguments such as a list's element
            // type are not used.
            val item: T = gson.fromJson(json, T::class.java)
            item
        } catch (e: Exception) {
            Timber.e(e, "Failed parsing Json from storage")
            null
        }
    }

    fun <T> set(key: String, value: T?) {
        sharedPrefs.edit {
            // A null value writes null, which removes the key, so later reads return the default.
            putString(key, value?.let { gson.toJson(value) })
        }
    }
}
