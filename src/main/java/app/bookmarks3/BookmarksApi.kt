/*
 * Declares Retrofit endpoints under my/userbookmarks that fetch bookmarks by ISBN, create one from
 * a request body and delete one by UUID, each wrapped in a FetchResult.
 */
package app.bookmarks3

import com.jalvolin.api.user.bookmarks.ApiUserBookmark
import com.jalvolin.api.user.bookmarks.ApiUserBookmarksResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookmarksApi {

    @GET("my/userbookmarks/{isbn}")
    suspend fun getBookmarksByIsbn(@Path("isbn") isbn: String): FetchResult<ApiUserBookmarksResponse>

    /**
     * Success carries no body; only the outcome matters.
     */
    @POST("my/userbookmarks")
    suspend fun addBookmark(@Body apiUserBookmark: ApiUserBookmark): FetchResult<Unit>

    @DELETE("my/userbookmarks/{uuid}")
    suspend fun deleteBookmark(@Path("uuid") uuid: String): FetchResult<Unit>
}
