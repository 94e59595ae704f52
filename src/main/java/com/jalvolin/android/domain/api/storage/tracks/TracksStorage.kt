/*
 * Keeps one list of Track start/end pairs per book in a private preferences file, under a
 * "<bookId>.tracks" key. setTracks encodes a list into a string that getTracks decodes back.
 */
package com.jalvolin.android.domain.api.storage.tracks

import android.content.Context

import com.jalvolin.android.api.model.Track

class TracksStorage(context: Context) {
    companion object {
        const val PREFS_NAME = "audiobook_tracks.prefs"
        const val MIN_TRACKS_SIZE = 1
        const val TRACK_SEPARATOR = ":"
        const val START_END_SEPARATOR = ","

        fun tracksKey(bookId: String): String {
            return "$bookId.tracks"
        }
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Tracks are stored as "start,end" pairs joined by ':'
    fun getTracks(isbn: String?): List<Track> = isbn?.let {
        // A missing key gives the "" default, which the next check maps to an empty list.
        val tracksString = prefs.getString(tracksKey(isbn), "") ?: return emptyList()
        if (tracksString.isEmpty()) return emptyList()
        tracksString.split(TRACK_SEPARATOR).map { element ->
            val startEnd = element.split(START_END_SEPARATOR)
            // For example, "0,120:120,300" decodes to Track(0,120) and Track(120,300). An entry
            // without a comma or with a non-numeric part throws.
            Track(start = startEnd[0].toLong(), end = startEnd[1].toLong())
        }
    } ?: emptyList()

    fun setTracks(isbn: String?, tracks: List<Track>) {
        // A null isbn leaves storage unchanged.
        isbn ?: return
        // Lists of zero or one track are removed rather than stored, so getTracks then returns an
        // empty list.
        if (tracks.size <= MIN_TRACKS_SIZE) {
            prefs.edit().remove(tracksKey(isbn)).apply()
        } else {
            val value = tracks.joinToString(TRACK_SEPARATOR) { track ->
                "${track.start}$START_END_SEPARATOR${track.end}"
            }
            prefs.edit().putString(tracksKey(isbn), value).apply()
        }
    }
}
