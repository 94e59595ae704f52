/*
 * Declares synchronous storage of Track lists per ISBN; the read is nullable.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.Track

interface TracksLocalDataSource {

    fun setTracks(isbn: String, tracks: ArrayList<Track>)

    fun getTracks(isbn: String): List<Track>?
}
