/*
 * Fetches a book's license remotely and, on success, saves its track ranges and asset id locally
 * under the book id. The remote result is returned unchanged either way.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.AssetIdLocalDataSource
import com.jalvolin.domain.datasource.local.TracksLocalDataSource
import com.jalvolin.domain.service.BookLicenseRemoteDataSource
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.Track

class BookLicenseRepository(
    val assetIdLocalDataSource: AssetIdLocalDataSource,
    val tracksLocalDataSource: TracksLocalDataSource,
    val bookLicenseRemoteDataSource: BookLicenseRemoteDataSource
) {
    suspend fun fetchLicense(bookId: String): FetchResult<License> {
        val licenseResult = bookLicenseRemoteDataSource.fetchLicense(bookId)
        if (licenseResult is FetchSuccess) {
            val tracks = licenseResult.value.tracks
            // Each license track is cut down to its start and end.
            val licenseTracks = tracks.map { Track(it.start, it.end) }
            // The book id is passed as the isbn key, so the tracks are stored under the same id
            // the caller asked for.
            tracksLocalDataSource.setTracks(
                isbn = bookId,
                tracks = ArrayList(licenseTracks)
            )
            assetIdLocalDataSource.storeAssetId(bookId, licenseResult.value.assetId)
        }
        return licenseResult
    }
}
