/*
 * Declares Retrofit suspend endpoints that fetch a book's full license or its preview license by
 * ISBN; both ask for HAL JSON and return FetchResult.
 */
package app.license.api

import com.jalvolin.api.book.license.ApiLicense
import com.jalvolin.api.book.license.ApiPreviewLicense
import com.jalvolin.domain.FetchResult

import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.GET

internal interface LicenseApi {
    @Headers("Accept: application/hal+json")
    @GET("content/{isbn}/license")
    suspend fun fetchLicense(@Path("isbn") isbn: String): FetchResult<ApiLicense>

    @Headers("Accept: application/hal+json")
    @GET("preview/{isbn}")
    suspend fun fetchPreviewLicense(@Path("isbn") isbn: String): FetchResult<ApiPreviewLicense>
}
