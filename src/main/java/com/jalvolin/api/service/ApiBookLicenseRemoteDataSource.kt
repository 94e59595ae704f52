/*
 * Fetches full and preview licenses for a book from BookLicenseApi. Successes pass through, and
 * HTTP exceptions are replaced with the value PlaybackSpeedUtils.parseButtonsCount derives from
 * the error response via moshi.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapHttpException
import app.util.PlaybackSpeedUtils
import com.jalvolin.api.BookLicenseApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BookLicenseRemoteDataSource
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.PreviewLicense
import com.squareup.moshi.Moshi

internal class ApiBookLicenseRemoteDataSource(
    private val api: BookLicenseApi,
    private val moshi: Moshi,
) : BookLicenseRemoteDataSource {

    override suspend fun fetchLicense(bookId: String): FetchResult<License> {
        // If the exception carries no response, or parsing yields null, the original exception
        // stays in the result.
        return api.fetchLicense(bookId).mapHttpException { e ->
            e.response()?.let { PlaybackSpeedUtils.parseButtonsCount(it, moshi) } ?: e
        }
    }

    override suspend fun fetchLicensePreview(bookId: String): FetchResult<PreviewLicense> {
        return api.fetchLicensePreview(bookId).mapHttpException { e ->
            e.response()?.let { PlaybackSpeedUtils.parseButtonsCount(it, moshi) } ?: e
        }
    }
}
