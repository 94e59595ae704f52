/*
 * Persists each ISBN's track list as text in a private SharedPreferences file under the key
 * "<isbn>.tracks", and parses it back into Track objects.
 */
package com.jalvolin.storage.audiobook

import android.content.Context
import android.content.SharedPreferences

import com.jalvolin.domain.datasource.local.TracksLocalDataSource
import com.jalvolin.domainmodels.Track

// Tracks are stored as "start,end" pairs separated by ':'.
class StorageTracksLocalDataSource(context: Context) : TracksLocalDataSource {
  private val prefs: SharedPreferences =
    context.getSharedPreferences("audiobook_tracks.prefs", Context.MODE_PRIVATE)
  override fun getTracks(isbn: String): List<Track> {
    // An absent key returns the "" default, so the elvis branch only satisfies the nullable return
    // type; the empty check below handles both cases.
    val savedValue = prefs.getString("$isbn.tracks", "") ?: return emptyList()

    if (savedValue.isEmpty()) return emptyList()

    return savedValue.split(":").map { entry ->
      val (start, end) = entry.split(",")
      Track(start.toLong(), end.toLong())
    }
  }

  override fun setTracks(isbn: String, tracks: ArrayList<Track>) {
    // Empty and single-track lists are not stored; removing the key makes getTracks return an
    // empty list.
    if (tracks.size <= 1) {
      prefs.edit().remove("$isbn.tracks").apply()
      return
    }
    val value = tracks.map { "${it.start},${it.end}" }.joinToString(":")
    prefs.edit().putString("$isbn.tracks", value).apply()
  }
}
