/*
 * Declares two Retrofit GET calls to a URL the caller supplies. Both ask for HAL JSON and return a
 * FetchResult of ApiBookListResponse. The full call sends language, format, duration, rating,
 * content-type tag and other filters, while the lite call sends only languages and the
 * erotic-content flag.
 */
package app.booklist.data

import com.jalvolin.api.book.lite.ApiBookListResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface BookListApi {

    /**
     * Each list element is sent as its own repeated query parameter, added after any query the url
     * already carries.
     */
    @GET
    @Headers("Accept: application/hal+json")
    suspend fun fetchBookList(
        @Url url: String,
        @Query("language") languages: List<String>,
        @Query("format") format: List<String>,
        @Query("audioduration") audioDuration: List<String>,
        @Query("rating") rating: List<String>,
        @Query("contenttypetag") contentTypeTag: List<String>,
        @Query("other") other: List<String>,
        @Query("includeerotic") includeEroticContent: Boolean,
    ): FetchResult<ApiBookListResponse>

    @GET
    @Headers("Accept: application/hal+json")
    suspend fun fetchLiteBookList(
        @Url url: String,
        @Query("language") languages: List<String>,
        @Query("includeerotic") includeErotic: Boolean,
    ): FetchResult<ApiBookListResponse>
}
