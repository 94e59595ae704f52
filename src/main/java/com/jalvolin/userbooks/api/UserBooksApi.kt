/*
 * Declares the Retrofit endpoints for the user's own "my/" resources: bookmarks, narration
 * ratings, reviews, ratings, follows, and saved, marked-as-read and finished books. Every call is
 * a suspend function returning FetchResult, and write calls use FetchResult<Unit>. List endpoints
 * page with offset and limit query parameters, while per-book writes carry the book id in the
 * path.
 */
package com.jalvolin.userbooks.api

import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit generates the implementation, and the FetchResult return types need a matching call
 * adapter registered on the Retrofit instance.
 */
interface UserBooksApi {

    //bookmarks

    @PUT("my/bookmarks/active/{bookId}")
    suspend fun addBookmark(
        @Path("bookId") bookId: Int,
        @Body bookmark: BookmarksResponse.ApiBookmark
    ): FetchResult<Unit>

    /**
     * Reads one active bookmark for the given book from the same path that addBookmark writes to
     * with PUT.
     */
    @GET("my/bookmarks/active/{bookId}")
    suspend fun getBookmark(@Path("bookId") bookId: Int): FetchResult<BookmarksResponse.ApiBookmark>

    /**
     * offset and limit go straight into the query string; no paging bounds are checked here.
     */
    @GET("my/bookmarks/active")
    suspend fun fetchActiveBookMarks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<BookmarksResponse>

    //narration rating

    @GET("my/narratingratings")
    suspend fun fetchMyNarrationRating(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<MyNarrationRatingsResponse>

    /**
     * The same path serves both reading (GET) and writing (POST) narration ratings.
     */
    @POST("my/narratingratings")
    suspend fun saveNarrationRating(
        @Body rating: MyNarrationRatingsResponse.ApiNarrationRating,
    ): FetchResult<Unit>

    //reviews

    @POST("my/reviews")
    suspend fun addReview(@Body review: CreateApiReview): FetchResult<Unit>

    /**
     * The review is addressed by a string id in the path, not by book id.
     */
    @DELETE("my/reviews/{uuid}")
    suspend fun removeReview(@Path("uuid") id: String): FetchResult<Unit>

    //ratings

    @GET("my/books/ratings")
    suspend fun fetchMyRatings(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): FetchResult<MyRatingsResponse>

    /**
     * Posts one rating body to the same path that fetchMyRatings reads from.
     */
    @POST("my/books/ratings")
    suspend fun saveRating(@Body rating: MyRatingsResponse.ApiBookRating): FetchResult<Unit>

    //follows

    @POST()
    suspend fun follow(@Url followUrl: String): FetchResult<Unit>

    @DELETE()
    suspend fun unfollow(@Url unfollowUrl: String): FetchResult<Unit>

    @GET("my/follows")
    suspend fun fetchMyFollows(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<ApiFollowsResponse>

    //saved books

    @GET("my/books/saved")
    suspend fun fetchSavedBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<SavedBooksResponse>

    /**
     * Saving and removing a saved book share one path and differ only by POST versus DELETE;
     * neither call sends a body.
     */
    @POST("my/books/saved/{bookId}")
    suspend fun saveToSavedBooks(@Path("bookId") bookId: Int): FetchResult<Unit>

    @DELETE("my/books/saved/{bookId}")
    suspend fun deleteFromSavedBooks(@Path("bookId") bookId: Int): FetchResult<Unit>

    //marked as read

    @GET("my/books/markedasread")
    suspend fun fetchMarkedAsReadBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<MarkedAsReadResponse>

    /**
     * Mirrors the saved-books pair for the marked-as-read list: same path shape, no body.
     */
    @POST("my/books/markedasread/{bookId}")
    suspend fun saveToMarkedAsReadBooks(@Path("bookId") bookId: Int): FetchResult<Unit>

    @DELETE("my/books/markedasread/{bookId}")
    suspend fun deleteFromMarkedAsReadBooks(@Path("bookId") bookId: Int): FetchResult<Unit>

    //finished books

    @GET("my/books/finished")
    suspend fun fetchFinishedBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FetchResult<FinishedBooksResponse>

    /**
     * Unlike the saved and marked-as-read writes, brareTo sends a FinishBookmarkRequest body along
     * with the book id in the path.
     */
    @POST("my/books/finished/{bookId}")
    suspend fun brareTo(
        @Path("bookId") bookId: Int,
        @Body finishBookmarkRequest: FinishBookmarkRequest
    ): FetchResult<Unit>

    @DELETE("my/books/finished/{bookId}")
    suspend fun deleteFinishedBook(@Path("bookId") bookId: Int): FetchResult<Unit>
}
