/*
 * Declares a Retrofit endpoint that fetches download info for a book id, requesting a HAL JSON
 * response.
 */
package app.api.mapping

import com.jalvolin.api.download.ApiDownloadInfo
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface DownloadInfoApi {
    @Headers("Accept: application/hal+json")
    @GET("downloadinfo/{bookId}")
    suspend fun fetchDownloadInfo(@Path("bookId") bookId: Int): FetchResult<ApiDownloadInfo>
}
