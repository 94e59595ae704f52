/*
 * Declares a suspending lookup of a book's License by string id.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.License

interface BookLicenseService {
    suspend fun fetchLicense(bookId: String): FetchResult<License>
}
