/*
 * Wraps another BookLicenseService and forwards each license fetch to it. On success, it first
 * builds new Track objects from each license track's start and end and stores them in
 * TracksStorage under the book id. It then returns the result unchanged. Failures are passed
 * straight through and store nothing.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.storage.TracksStorage
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.Track

class DomainBookLicenseService(
    private val baseService: BookLicenseService,
    private val tracksStorage: TracksStorage,
) : BookLicenseService {

    override suspend fun fetchLicense(bookId: String): FetchResult<License> {
        val result = baseService.fetchLicense(bookId)
        if (result is FetchSuccess) {
            val tempTracks = ArrayList<Track>(10)

            for (track in result.value.tracks) {
                tempTracks.add(Track(track.start, track.end))
            }

            tracksStorage.setTracks(bookId, tempTracks)
        }

        return result
    }
}
