/*
 * Reads and writes the track list of a book, keyed by a string book id.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domainmodels.Track

interface TracksStorage {
    fun getTracks(bookId: String): List<Track>?
    fun setTracks(bookId: String, tracks: List<Track>)
}
