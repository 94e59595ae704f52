package com.jalvolin.api.service

import com.jalvolin.api.License
import com.jalvolin.api.model.FetchResult

/**
 * Helper for fetching booklicense from api
 */
interface BookLicenseService {
    /**
     * Returns the license for the given ISBN, or a Failure carrying the error.
     */
    suspend fun fetchLicense(isbn: String): FetchResult<License>
}
