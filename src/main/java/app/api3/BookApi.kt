/*
 * Retrofit interface that fetches one book as HAL JSON, either by an ISBN path segment or by a
 * full URL.
 */
package app.api3

import com.jalvolin.api.book.ApiBook
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

interface BookApi {

    @GET("books/isbn/{isbn}")
    @Headers("Accept: application/hal+json")
    suspend fun getBookByIsbn(@Path("isbn") isbn: String): FetchResult<ApiBook>

    @GET
    @Headers("Accept: application/hal+json")
    suspend fun getBookByUrl(@Url url: String): FetchResult<ApiBook>

    @GET
    @Headers("Accept: application/hal+json", "Cache-Control: no-cache")
    suspend fun getBookByUrlNoCache(@Url url: String): FetchResult<ApiBook>
}
