/*
 * Fetches either a full License or a PreviewLicense by ISBN, and each call reports failure through
 * FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.PreviewLicense

interface BookLicenseRemoteDataSource {
    suspend fun fetchLicense(isbn: String): FetchResult<License>
    suspend fun fetchLicensePreview(isbn: String): FetchResult<PreviewLicense>
}
