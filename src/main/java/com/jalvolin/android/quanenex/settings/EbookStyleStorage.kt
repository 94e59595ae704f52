/*
 * Saves and loads the reader's EbookStyle as a JSON string in a private SharedPreferences file. It
 * offers a one-time read and a LiveData that decodes each stored value.
 */
package com.jalvolin.android.quanenex.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import storage.prefs.PreferenceLiveData

class EbookStyleStorage(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(READER_PREFS, Context.MODE_PRIVATE)

    fun setReaderStyle(ebookStyle: EbookStyle) {
        val editor = sharedPreferences.edit()
        editor.putString(READER_STYLE_PREFERENCE, ebookStyle.toJson())
        // apply() writes to disk in the background without reporting failure.
        editor.apply()
    }

    fun getReaderStyle(): EbookStyle {
        // A missing key returns defaultStyle; text that will not parse also ends in defaultStyle
        // through fromJson.
        sharedPreferences.getString(READER_STYLE_PREFERENCE, null)?.let {
            return EbookStyle.fromJson(it)
        }
        return EbookStyle.defaultStyle
    }

    /**
     * Each value from the preference is decoded through fromJson, so unreadable JSON comes through
     * as defaultStyle.
     */
    fun liveReaderStyle(): LiveData<EbookStyle> =
        PreferenceLiveData(sharedPreferences, READER_STYLE_PREFERENCE)
            .map { EbookStyle.fromJson(it) }
}

private const val READER_PREFS = "reader.prefs"

private const val READER_STYLE_PREFERENCE = "reader.style"
