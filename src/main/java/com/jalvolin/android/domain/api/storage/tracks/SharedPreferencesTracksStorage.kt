/*
 * Keeps each book's track list as one string in a private SharedPreferences file, under the book
 * id plus ".tracks". Tracks are written as start,end pairs joined by colons. getTracks splits that
 * string back into Track objects, and a missing or empty entry gives an empty list.
 */
package com.jalvolin.android.domain.api.storage.tracks

import android.content.Context
import com.jalvolin.domain.storage.TracksStorage
import com.jalvolin.domainmodels.Track

class SharedPreferencesTracksStorage(context: Context) :
    TracksStorage {

    companion object {
        const val MIN_TRACKS_SIZE = 1
        private const val TRACK_SEPARATOR = ":"
        private const val START_END_SEPARATOR = ","
        private const val PREFS_NAME = "audiobook_tracks.prefs"

        fun tracksKey(bookId: String): String {
            return "$bookId.tracks"
        }
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getTracks(isbn: String): List<Track> {
        if (isbn == null) return emptyList()
        val tracksString = prefs.getString(tracksKey(isbn), "") ?: return emptyList()
        return if (tracksString.isNotEmpty()) {
            tracksString.split(TRACK_SEPARATOR).map { trackString ->
                val parts = trackString.split(START_END_SEPARATOR)
                Track(start = parts[0].toLong(), end = parts[1].toLong())
            }
        } else {
            emptyList()
        }
    }

    override fun setTracks(isbn: String, tracks: List<Track>) {
        if (isbn == null) return
        // A list of one track or none is not kept, and removing the key makes getTracks return
        // empty. For example, [Track(0,500)] is dropped, while Track(0,500) and Track(500,900) are
        // saved as "0,500:500,900".
        if (tracks.size <= MIN_TRACKS_SIZE) {
            prefs.edit().remove(tracksKey(isbn)).apply()
        } else {
            val tracksString =
                tracks.map { it.start.toString() + START_END_SEPARATOR + it.end }.joinToString(TRACK_SEPARATOR)
            prefs.edit().putString(tracksKey(isbn), tracksString).apply()
        }
    }
}
