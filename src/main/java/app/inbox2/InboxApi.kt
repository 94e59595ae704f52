/*
 * Retrofit interface for the user's inbox endpoints; each call suspends and returns its response
 * wrapped in FetchResult.
 */
package app.inbox2

import com.jalvolin.api.inbox.ApiInboxItemList
import com.jalvolin.domain.FetchResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface InboxApi {
    /**
     * Query values are fixed in the annotation, so this call takes no arguments.
     */
    @GET("my/inbox?readState=unread&limit=0")
    suspend fun fetchUnreadCount(): FetchResult<ApiInboxItemList>

    @DELETE("my/inbox/last-read")
    suspend fun deleteLastRead(): FetchResult<Unit>

    @DELETE("my/inbox/inbox-items/{id}")
    suspend fun deleteInboxItem(
        @Path("id") id: String,
    ): FetchResult<Unit>

    @GET("my/inbox")
    suspend fun fetchInbox(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<ApiInboxItemList>

    /**
     * The target comes from the url argument, which Retrofit resolves against its base URL.
     */
    @PUT
    suspend fun submitToUrl(
        @Url url: String,
    ): FetchResult<Unit>

    @GET
    suspend fun fetchUrl(
        @Url url: String,
    ): FetchResult<ApiInboxItemList>
}
