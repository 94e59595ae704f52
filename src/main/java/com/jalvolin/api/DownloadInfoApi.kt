/*
 * Fetches download info for one book as HAL JSON, keyed by a numeric book id in the path rather
 * than by an ISBN.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiDownloadInfo
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface DownloadInfoApi {

    @GET("downloadinfo/{bookId}")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getDownloadInfo(@Path("bookId") bookId: Int): FetchResult<ApiDownloadInfo>

}
