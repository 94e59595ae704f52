/*
 * Fetches license data for a book by ISBN, both as HAL JSON: the full License from
 * content/{isbn}/license, or a PreviewLicense from preview/{isbn}.
 */
package com.jalvolin.api

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.PreviewLicense
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface BookLicenseApi {

    /**
     * Retrofit URL-encodes the ISBN into its path segment.
     */
    @GET("content/{isbn}/license")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun fetchLicense(@Path("isbn") isbn: String): FetchResult<License>

    @GET("preview/{isbn}")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun fetchLicensePreview(@Path("isbn") isbn: String): FetchResult<PreviewLicense>

}
