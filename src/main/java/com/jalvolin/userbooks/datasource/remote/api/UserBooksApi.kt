/*
 * Declares the Retrofit endpoints for the user's book data, all under paths that begin with "my/".
 * They cover saved books, marked-as-read books, book and narration ratings, finished books,
 * bookmarks, reviews, the book filter and follows. Every call is a suspend function whose result
 * is wrapped in FetchResult, with Unit where no body is read. List endpoints page with offset and
 * limit query parameters, and most single-book calls put the book id into the path.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.MarkedAsReadResponse
import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface UserBooksApi {

    @GET("my/books/saved")
    suspend fun getSavedBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<SavedBooksResponse>

    @POST("my/books/saved/{bookId}")
    suspend fun postSavedBook(@Path("bookId") bookId: Int): FetchResult<Unit>

    @DELETE("my/books/saved/{bookId}")
    suspend fun deleteSavedBook(@Path("bookId") bookId: Int): FetchResult<Unit>

    @DELETE("my/narratingratings/{bookId}")
    suspend fun deleteNarrationRating(@Path("bookId") bookId : Int): FetchResult<Unit>

    @POST("my/books/markedasread/{bookId}")
    suspend fun postMarkedAsRead(@Path("bookId") bookId: Int): FetchResult<Unit>

    @DELETE("my/books/markedasread/{bookId}")
    suspend fun deleteMarkedAsRead(@Path("bookId") bookId: Int): FetchResult<Unit>

    @GET("my/books/markedasread")
    suspend fun getMarkedAsRead(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<MarkedAsReadResponse>

    /**
     * Unlike deletion, posting a rating carries the book id inside the body object rather than in
     * the path.
     */
    @POST("my/books/ratings")
    suspend fun postBookRating(@Body rating: MyRatingsResponse.ApiBookRating): FetchResult<Unit>

    @POST("my/narratingratings")
    suspend fun postNarrationRating(@Body rating: MyNarrationRatingsResponse.ApiNarrationRating) : FetchResult<Unit>
    
    @DELETE("my/books/ratings/{bookId}")
    suspend fun deleteBookRating(@Path("bookId") bookId: Int): FetchResult<Unit>

    @GET("my/books/ratings")
    suspend fun getBookRatings(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<MyRatingsResponse>

    @GET("my/narratingratings")
    suspend fun getNarrationRatings(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ) : FetchResult<MyNarrationRatingsResponse>

    @GET("my/books/finished")
    suspend fun getFinishedBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<FinishedBooksResponse>

    @POST("my/books/finished/{bookId}")
    suspend fun postFinishedBook(
        @Path("bookId") bookId: Int,
        @Body finishBookmarkRequest: FinishBookmarkRequest
    ): FetchResult<Unit>

    @DELETE("my/books/finished/{bookId}")
    suspend fun deleteFinishedBook(@Path("bookId") bookId: Int): FetchResult<Unit>

    /**
     * The Kotlin parameter is named numberOfItems, but it is still sent as the limit query
     * parameter.
     */
    @GET("my/bookmarks/active")
    suspend fun getActiveBookmarks(
        @Query("offset") offset: Int,
        @Query("limit") numberOfItems: Int
    ): FetchResult<BookmarksResponse>

    /**
     * The same ApiBookmark type that is read back is sent as the body, so the id travels both in
     * the path and in the body's bookId field.
     */
    @POST("my/bookmarks/{bookId}")
    suspend fun postBookmark(
        @Path("bookId") bookId: Int,
        @Body bookmark: BookmarksResponse.ApiBookmark
    ): FetchResult<Unit>

    @GET("my/bookmarks/active/{bookId}")
    suspend fun getActiveBookmark(@Path("bookId") bookId: Int): FetchResult<BookmarksResponse.ApiBookmark>

    @POST("my/reviews")
    suspend fun postReview(@Body review: CreateApiReview): FetchResult<Unit>

    /**
     * Reviews are removed by a string id in the path, not by book id.
     */
    @DELETE("my/reviews/{uuid}")
    suspend fun deleteReview(@Path("uuid") id: String): FetchResult<Unit>

    /**
     * Sent as a PATCH request with the filter object as the body.
     */
    @PATCH("my/bookfilter")
    suspend fun postBookFilter(@Body myBooksFilters: MyBooksFilters): FetchResult<Unit>

    @GET("my/follows")
    suspend fun getFollows(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<ApiFollowsResponse>

    /**
     * No path is declared here, because the caller passes the complete or relative URL. Retrofit
     * resolves a relative URL against its base URL.
     */
    @POST
    suspend fun postFollow(@Url followUrl: String): FetchResult<Unit>

    /**
     * Unfollowing likewise takes its whole URL from the caller.
     */
    @DELETE
    suspend fun deleteFollow(@Url unfollowUrl: String): FetchResult<Unit>
}
