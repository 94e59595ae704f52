package app.license.api

import com.jalvolin.api.book.license.ApiLicense
import com.jalvolin.api.book.license.ApiPreviewLicense
import com.jalvolin.domain.FetchResult

import uh.Headers
import uh.Path
import uh.f_2

internal interface LicenseApi {
    /**
     * Both endpoints ask for HAL JSON and put the ISBN into the path; results come wrapped in
     * FetchResult.
     */
    @Headers("Accept: application/hal+json")
    @f_2("content/{isbn}/license")
    suspend fun fetchLicense(@Path("isbn") isbn: String): FetchResult<ApiLicense>

    @Headers("Accept: application/hal+json")
    @f_2("preview/{isbn}")
    suspend fun fetchPreviewLicense(@Path("isbn") isbn: String): FetchResult<ApiPreviewLicense>
}
