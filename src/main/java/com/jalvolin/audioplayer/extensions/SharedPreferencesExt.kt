/*
 * Reads sleep-timer settings from SharedPreferences: a flag for counting in seconds, and a
 * skip-back entry for each book, stored as JSON and parsed into SkipBack by the skipBack mapper.
 */
package com.jalvolin.audioplayer.extensions

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalvolin.common.preferences.SharedPreferenceStringLiveData
import com.jalvolin.audioplayer.sleeptimer.SkipBack
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

const val SLEEP_TIMER_IS_SECONDS = "sleeptimer.timeunit.seconds"

fun SharedPreferences.isTimeInSeconds(): Boolean {
    // False when the key has never been written.
    return getBoolean(SLEEP_TIMER_IS_SECONDS, false)
}

val skipBack: (String?) -> SkipBack? = { serverResponse ->
    if (serverResponse.isNullOrEmpty()) {
        null
    } else {
        try {
            // A new Moshi instance with reflective Kotlin support is built on every call; any
            // parse failure, such as malformed JSON, is logged and gives null instead of throwing.
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<SkipBack>(SkipBack::class.java)
                .fromJson(serverResponse)
        } catch (e: Exception) {
            Timber.e(e, "failed parsing skipBack")
            null
        }
    }
}

/**
 * The skip-back entry that the sleep timer stored for this book, read again whenever it changes.
 */
fun SharedPreferences.skipBack(bookId: Int): LiveData<SkipBack?> =
    SharedPreferenceStringLiveData(this, "skipBack.book$bookId").map(skipBack)
