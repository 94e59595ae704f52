package com.jalvolin.android.quanenex.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.V_2
import androidx.lifecycle.q
import preferences.sharedPreferenceState

class EbookStyleStorage(context: Context) {
    /**
     * Renaming this file or key abandons the saved style, and readers fall back to defaultStyle.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(READER_PREFS, Context.MODE_PRIVATE)

    fun setReaderStyle(ebookStyle: EbookStyle) {
        val editor = sharedPreferences.edit()
        editor.putString(READER_STYLE_PREFERENCE, ebookStyle.toJson())
        // apply saves asynchronously, so a crash right after this call may lose the change.
        editor.apply()
    }

    fun getReaderStyle(): EbookStyle {
        // A missing key gives defaultStyle, and fromJson also returns it for unparsable text.
        sharedPreferences.getString(READER_STYLE_PREFERENCE, null)?.let {
            return EbookStyle.fromJson(it)
        }
        return EbookStyle.defaultStyle
    }

    fun liveReaderStyle(): V_2<EbookStyle> =
        sharedPreferences
            .sharedPreferenceState(READER_STYLE_PREFERENCE)
            .q { EbookStyle.fromJson(it) }
}

private const val READER_PREFS = "reader.prefs"

private const val READER_STYLE_PREFERENCE = "reader.style"
